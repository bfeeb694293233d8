/*
 * Callback pair, told when a Drawable is set and when one is cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
  void onDrawableSet(Drawable drawable);

  void onDrawableCleared(Drawable drawable);
}
