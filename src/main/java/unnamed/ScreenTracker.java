package unnamed;

import com.telnolin.android.internal.utils.Log;

/**
 * Records that a screen has been shown; screens call track() each time they resume.
 */
public final class ScreenTracker {
    public final ScanViewHost screen;

    public ScreenTracker(ScanViewHost screen) {
        this.screen = screen;
    }

    public void track() {
        Log.i("screen shown: " + screen.getClass().getSimpleName());
    }
}
