package unnamed;

import android.view.View;
import android.view.WindowId;

/**
 * The window of a view by the platform's WindowId (API 18 and later).
 */
public final class WindowIdApi18 implements WindowIdImpl {

  public final WindowId windowId;

  public WindowIdApi18(View view) {
    windowId = view.getWindowId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WindowIdApi18 && ((WindowIdApi18) o).windowId.equals(windowId);
  }

  @Override
  public int hashCode() {
    return windowId.hashCode();
  }
}
