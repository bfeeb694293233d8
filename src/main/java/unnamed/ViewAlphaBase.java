package unnamed;

import android.view.View;

/**
 * A view's alpha as transitions set it, for API levels without a transition alpha of their own:
 * the plain alpha. Subclasses for newer levels override it.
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
}
