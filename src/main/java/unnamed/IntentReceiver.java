package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Receives intents.
 */
public interface IntentReceiver {
  /**
   * Handles a received intent.
   */
  void onReceive(Context context, Intent intent);
}
