package unnamed;

import android.os.CountDownTimer;

public class PlaceholderTimer extends CountDownTimer {

  protected PlaceholderTimer() {
    // Created with zero duration and a zero tick interval.
    super(0L, 0L);
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
  }
}
