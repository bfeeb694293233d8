/*
 * Shows a boolean preference as two radio buttons inside the first child of the inflated layout:
 * child 0 means enabled (true) and child 1 means disabled (false). The buttons are linked so that
 * checking one unchecks the other and saves the enable button's state. refreshView shows the
 * stored value, and setEnabled greys out both buttons.
 */
package com.telnolin.android.guicomponents.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import unnamed.AttributeResolver;
import unnamed.BasePreference;
import unnamed.LayoutResources;

@SuppressWarnings("deprecation")
public final class IkarusBooleanRadioGroupPreference extends BasePreference<Boolean>
{
    {
        // Runs right after the BasePreference constructor returns and before the label lookup, so
        // the layout's children must already exist by then.
        this.linkRadioButtons();
    }

    public IkarusBooleanRadioGroupPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs, LayoutResources.ikarus_boolean_radio_group_preference, boolean.class);

        final String enable_label
                = AttributeResolver.getAttributeString(this, attrs, "preference_label_enable");
        final String disable_label
                = AttributeResolver.getAttributeString(this, attrs, "preference_label_disable");

        this.getEnableButton().setText(enable_label);
        this.getDisableButton().setText(disable_label);
    }

    private RadioButton getDisableButton()
    {
        return (RadioButton) getRoot().getChildAt(1);
    }

    private RadioButton getEnableButton()
    {
        return (RadioButton) getRoot().getChildAt(0);
    }

    private ViewGroup getRoot()
    {
        return (ViewGroup) getChildAt(0);
    }

    @Override
    public void refreshView()
    {
        final boolean boolean_value = this.getBooleanValue();

        this.getEnableButton().setChecked(boolean_value);
        this.getDisableButton().setChecked(!boolean_value);
    }

    public final void linkRadioButtons()
    {
        this.attachCheckListener(this.getEnableButton(), this.getDisableButton());
        this.attachCheckListener(this.getDisableButton(), this.getEnableButton());
    }

    public final void attachCheckListener(final RadioButton this_one, final RadioButton other_one)
    {
        this_one.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                    {
                        // Only the newly checked side acts. When disable is tapped, enable is
                        // unchecked first and its own listener sees false and does nothing; then
                        // enable.isChecked() is false, so false is saved. The setChecked calls in
                        // refreshView run these listeners too whenever they change a button's
                        // state.
                        if (isChecked)
                        {
                            other_one.setChecked(false);
                            saveValue(IkarusBooleanRadioGroupPreference.this.getEnableButton().isChecked());
                        }
                    }
                });
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        this.getEnableButton().setEnabled(enabled);
        this.getDisableButton().setEnabled(enabled);
    }
}
