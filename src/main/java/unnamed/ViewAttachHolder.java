package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Overlay for a {@link ViewGroup} that adds and removes views on request.
 */
public class ViewAttachHolder extends ViewOverlayFactory implements ViewListener {

    public ViewAttachHolder(Context context, ViewGroup container, View hostView) {
        super(context, container, hostView);
    }

    public static ViewAttachHolder from(ViewGroup container) {
        // Throws ClassCastException if the container's overlay is of another type.
        return (ViewAttachHolder) ViewOverlayFactory.forContainer(container);
    }

    /**
     * Adds the view to the overlay.
     *
     * @param view the view to add.
     */
    @Override
    public void onViewShown(View view) {
        // Paired with onViewHidden. Each shown view must be hidden to leave the overlay.
        overlayGroup.add(view);
    }

    /**
     * Removes the view from the overlay.
     *
     * @param view the view to remove.
     * @see #onViewShown
     */
    @Override
    public void onViewHidden(View view) {
        overlayGroup.remove(view);
    }
}
