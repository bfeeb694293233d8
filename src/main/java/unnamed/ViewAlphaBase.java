package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * A view's alpha as transitions set it, for API levels without a transition alpha of their own:
 * the plain alpha; and a view's matrix, bounds and visibility set by hand. Subclasses for newer
 * levels override these with the platform's own calls.
 */
public class ViewAlphaBase {

  public float getAlpha(View view) {
    return view.getAlpha();
  }

  public void setAlpha(View view, float alpha) {
    view.setAlpha(alpha);
  }

  public void clearAnimations(View view) {}

  public void resetAnimations(View view) {}

  /** Maps the matrix from the view's coordinates to the window's, through every parent. */
  public void transformToGlobal(View view, Matrix matrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View) {
      View parentView = (View) parent;
      transformToGlobal(parentView, matrix);
      matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
    }
    matrix.preTranslate(view.getLeft(), view.getTop());
    Matrix viewMatrix = view.getMatrix();
    if (!viewMatrix.isIdentity()) {
      matrix.preConcat(viewMatrix);
    }
  }

  /** Maps the matrix from the window's coordinates to the view's. */
  public void transformToLocal(View view, Matrix matrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View) {
      View parentView = (View) parent;
      transformToLocal(parentView, matrix);
      matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
    }
    matrix.postTranslate(-view.getLeft(), -view.getTop());
    Matrix viewMatrix = view.getMatrix();
    if (!viewMatrix.isIdentity()) {
      Matrix inverted = new Matrix();
      if (viewMatrix.invert(inverted)) {
        matrix.postConcat(inverted);
      }
    }
  }

  public void setBounds(View view, int left, int top, int right, int bottom) {
    view.setLeft(left);
    view.setTop(top);
    view.setRight(right);
    view.setBottom(bottom);
  }

  public void setVisibilityState(View view, int visibility) {
    view.setVisibility(visibility);
  }
}
