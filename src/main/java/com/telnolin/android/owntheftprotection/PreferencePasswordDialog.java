/*
 * Password prompt that guards a preference change. The new value is applied only after the correct
 * password, and on cancel the preference is refreshed silently.
 */
package com.telnolin.android.owntheftprotection;

import unnamed.BasePreference;
import unnamed.PasswordDialog;

public final class PreferencePasswordDialog<DataType> extends PasswordDialog {

    public final BasePreference<DataType> callback;
    public final DataType value;


    public PreferencePasswordDialog(BasePreference<DataType> callback, DataType value) {
        // The context comes from the preference, so a null callback fails here.
        super(callback.getContext());
        this.callback = callback;
        this.value = value;
    }


    @Override
    public void onCorrectPasswordEntered() {
        callback.setValue(value);
    }


    @Override
    public void onCancelClicked() {
        callback.refreshSilently();
    }

}
