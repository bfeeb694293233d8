/*
 * Abstract RecyclerView adapter of FrameViewHolder items that reports whether a selection exists
 * and binds holders through bindHolder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionAdapter extends RecyclerView.Adapter< FrameViewHolder > {
	
	public abstract class SelectionListener {
		public abstract void onSelectionChanged( boolean hasSelection );
	}


	public abstract boolean hasSelection();

	public abstract void bindHolder( FrameViewHolder holder );
}
