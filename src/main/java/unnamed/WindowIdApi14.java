package unnamed;

import android.os.IBinder;

/**
 * The window of a view by its window token (below API 18).
 */
public final class WindowIdApi14 implements WindowIdImpl {

  public final IBinder token;

  public WindowIdApi14(IBinder token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WindowIdApi14 && ((WindowIdApi14) o).token.equals(token);
  }

  @Override
  public int hashCode() {
    return token.hashCode();
  }
}
