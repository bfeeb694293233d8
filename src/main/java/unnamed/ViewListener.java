/*
 * A callback pair notified when a view is shown or hidden, on top of DrawableCallback.
 */
package unnamed;

import android.view.View;

public interface ViewListener extends DrawableCallback{
    void onViewShown(View view);

    void onViewHidden(View view);
}
