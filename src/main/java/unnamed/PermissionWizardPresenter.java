package unnamed;

import android.content.Context;

/**
 * Presenter of the setup wizard's permission screen: the permissions it asks for are those the
 * app's own permission configuration (UpdateConfig.getInstance()) finds missing.
 */
public final class PermissionWizardPresenter extends UpdateConfig {
    @Override
    public String[] findMissingPermissions(Context context) {
        return UpdateConfig.getInstance().findMissingPermissions(context);
    }
}
