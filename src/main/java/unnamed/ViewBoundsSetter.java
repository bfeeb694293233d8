package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * API 22: the view sets its four bounds in one call (hidden there, public from API 29); where the
 * call is missing, they are set one by one from then on.
 */
public class ViewBoundsSetter extends ViewUtilsImpl21 {

  public static boolean boundsCallSupported = true;

  @Override
  @SuppressLint("NewApi")
  public void setBounds(View view, int left, int top, int right, int bottom) {
    if (boundsCallSupported) {
      try {
        view.setLeftTopRightBottom(left, top, right, bottom);
        return;
      } catch (NoSuchMethodError e) {
        boundsCallSupported = false;
      }
    }
    super.setBounds(view, left, top, right, bottom);
  }
}
