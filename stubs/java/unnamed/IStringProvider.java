package unnamed;

import android.os.IInterface;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the remote string provider's interface.
 */
public interface IStringProvider extends IInterface {
}
