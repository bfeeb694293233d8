/*
 * Sets the shared UnlockFlag changed flag to true on every content change notification it
 * receives.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {

    public ContentChangeObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        UnlockFlag.getChangedFlag().set(true);
    }
}
