package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * API 21: the view maps matrices itself (hidden there, public from API 29); where the call is
 * missing, the parent walk of ViewAlphaBase is used from then on.
 */
public class ViewUtilsImpl21 extends ViewAlphaImpl {

  public static boolean matrixCallsSupported = true;

  @Override
  @SuppressLint("NewApi")
  public void transformToGlobal(View view, Matrix matrix) {
    if (matrixCallsSupported) {
      try {
        view.transformMatrixToGlobal(matrix);
        return;
      } catch (NoSuchMethodError e) {
        matrixCallsSupported = false;
      }
    }
    super.transformToGlobal(view, matrix);
  }

  @Override
  @SuppressLint("NewApi")
  public void transformToLocal(View view, Matrix matrix) {
    if (matrixCallsSupported) {
      try {
        view.transformMatrixToLocal(matrix);
        return;
      } catch (NoSuchMethodError e) {
        matrixCallsSupported = false;
      }
    }
    super.transformToLocal(view, matrix);
  }
}
