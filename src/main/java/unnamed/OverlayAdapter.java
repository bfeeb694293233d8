package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Forwards show/hide events to the owner's ViewGroupOverlay.
 */
public class OverlayAdapter implements ViewListener {
	public final ViewGroupOverlay overlay;

	public OverlayAdapter(final ViewGroup owner) {
		// The overlay is fetched once here and reused for every event.
		this.overlay = owner.getOverlay();
	}

	@Override
	public void onViewShown(final View viewWidget) {
		this.overlay.add(viewWidget);
	}

	@Override
	public void onDrawableSet(final Drawable dr) {
		this.overlay.add(dr);
	}

	@Override
	public void onViewHidden(final View viewWidget) {
		this.overlay.remove(viewWidget);
	}

	@Override
	public void onDrawableCleared(final Drawable dr) {
		this.overlay.remove(dr);
	}
}
