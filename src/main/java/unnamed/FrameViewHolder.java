/*
 * Abstract RecyclerView holder whose subclasses supply the FrameLayout that serves as its
 * container.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameViewHolder extends RecyclerView.ViewHolder {
    public abstract FrameLayout getFrameContainer();

    protected FrameViewHolder() {
        super(null);
    }
}
