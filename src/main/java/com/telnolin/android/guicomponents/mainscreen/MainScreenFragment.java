/*
 * Asks the hosting activity for its layout id; the host must be a MainScreenActivity, or the cast
 * fails.
 */
package com.telnolin.android.guicomponents.mainscreen;

import unnamed.BaseSettingsScreen;
import unnamed.MainScreenActivity;

public final class MainScreenFragment extends BaseSettingsScreen
{

    @Override
    public int getLayoutResId()
    {
        return (((MainScreenActivity) getActivity()).getLayoutId());
    }
}
