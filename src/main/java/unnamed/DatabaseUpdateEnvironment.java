package unnamed;

import android.os.Build;

/**
 * The device environment the database update library runs in (its primary ABI).
 */
public final class DatabaseUpdateEnvironment {

    public final String abi;

    public DatabaseUpdateEnvironment() {
        this.abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
