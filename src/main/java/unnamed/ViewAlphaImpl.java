/*
 * Reads and writes a view's alpha through the transition-alpha methods, falling back to plain
 * alpha once those methods turn out to be missing at run time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewAlphaImpl extends ViewAlphaBase {
    @Override
    @SuppressLint("NewApi")
    public float getAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    @SuppressLint("NewApi")
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public void clearAnimations(View view) {
    }

    @Override
    public void resetAnimations(View view) {
    }

    public static boolean transitionAlphaSupported = true;
}
