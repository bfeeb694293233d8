/*
 * Mirrors drawable callbacks onto a View's ViewOverlay, adding each drawable when it is set and
 * removing it when it is cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class OverlayWrapper implements DrawableCallback {
	public final ViewOverlay overlay;
	
	public OverlayWrapper( View content ) {
		// Fetches the overlay once, so every callback works on the same overlay.
		overlay = content.getOverlay();
	}
	
	@Override
	public void onDrawableSet( Drawable drawable ) {
		overlay.add( drawable );
	}
	
	@Override
	public void onDrawableCleared( Drawable drawable ) {
		overlay.remove( drawable );
	}
}
