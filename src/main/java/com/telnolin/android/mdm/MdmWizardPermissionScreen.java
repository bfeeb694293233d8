/*
 * Permission step of the setup wizard. It supplies a PermissionWizardPresenter and its layout, and
 * accepts all policies through SetupManager after the base class finishes the wizard.
 */
package com.telnolin.android.mdm;

import unnamed.BasePermissionActivity;
import unnamed.PermissionWizardPresenter;
import unnamed.R;
import unnamed.SetupManager;
import unnamed.UpdateConfig;

public class MdmWizardPermissionScreen extends BasePermissionActivity {

    @Override
    public UpdateConfig getWizardPresenter() {
        return new PermissionWizardPresenter();
    }


    @Override
    public void onWizardFinished() {
        super.onWizardFinished();

        SetupManager.getInstance().acceptAllPolicies();
    }


    @Override
    public int getLayoutId() {
        return R.layout.wizard_permission_screen;
    }

}
