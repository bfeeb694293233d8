package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * API 29 and later: every call is public on the view.
 */
@SuppressLint("NewApi")
public class ViewAccessorImpl extends ViewAccessor {

  @Override
  public float getAlpha(View view) {
    return view.getTransitionAlpha();
  }

  @Override
  public void setAlpha(View view, float alpha) {
    view.setTransitionAlpha(alpha);
  }

  @Override
  public void transformToGlobal(View view, Matrix matrix) {
    view.transformMatrixToGlobal(matrix);
  }

  @Override
  public void transformToLocal(View view, Matrix matrix) {
    view.transformMatrixToLocal(matrix);
  }

  @Override
  public void setBounds(View view, int left, int top, int right, int bottom) {
    view.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  public void setVisibilityState(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }
}
