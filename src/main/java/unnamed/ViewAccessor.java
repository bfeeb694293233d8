package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * API 23: the view's visibility is set for a transition without a new layout (hidden there,
 * public from API 29); where the call is missing, the plain visibility is set from then on.
 */
public class ViewAccessor extends ViewBoundsSetter {

  public static boolean visibilityCallSupported = true;

  @Override
  @SuppressLint("NewApi")
  public void setVisibilityState(View view, int visibility) {
    if (visibilityCallSupported) {
      try {
        view.setTransitionVisibility(visibility);
        return;
      } catch (NoSuchMethodError e) {
        visibilityCallSupported = false;
      }
    }
    super.setVisibilityState(view, visibility);
  }
}
