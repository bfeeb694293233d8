package unnamed;

import android.os.Build;

/**
 * CPU line of the support log: the ABIs the device supports.
 */
public final class ReportFooter {

    public static String getText() {
        return "ABIs: " + String.join(", ", Build.SUPPORTED_ABIS);
    }
}
