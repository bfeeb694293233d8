/*
 * Gives BaseSettingsScreen the fixed empty_screen layout, so this screen shows only that layout's
 * content.
 */
package com.telnolin.android.guicomponents.mainscreen;

import unnamed.BaseSettingsScreen;
import unnamed.LayoutResources;

public class EmptyScreen extends BaseSettingsScreen
{

    @Override
    public int getLayoutResId()
    {
        return LayoutResources.empty_screen;
    }

}
