package unnamed;

import android.os.Build;

/**
 * The CPU architecture the app runs on, which selects the native engine files.
 */
public final class CpuInfo {

    public static boolean isArm64() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
