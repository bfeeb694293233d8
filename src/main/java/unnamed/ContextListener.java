/*
 * Single-method callback that receives an Android Context for a license check.
 */
package unnamed;

import android.content.Context;

public interface ContextListener {
    void onLicenseCheck(Context context);
}
