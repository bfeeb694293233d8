package unnamed;

import android.app.Activity;

/**
 * Recreation of an activity below API 28. Returns whether the activity was recreated here; it
 * never is, so ActivityHelper falls back to the platform's own recreate().
 */
public final class ActivityStateChecker {

  public static boolean canRecreate(Activity activity) {
    return false;
  }
}
