package unnamed;

import android.view.ViewGroup;

/**
 * A screen that hands out the view group its content is drawn in.
 */
public interface ScanViewHost {
    ViewGroup getViewGroup();
}
