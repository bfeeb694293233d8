/*
 * Shows a boolean preference as a switch with an optional status icon and a text, taken from the
 * first child of the inflated layout at positions 0, 1 and 2. The constructor reads the label and
 * the icon visibility from attributes and hooks the switch to saveValue. refreshView copies the
 * stored value onto the switch and then sets bindingDone, which lets later switch changes be saved
 * while the preference is enabled.
 */
package com.telnolin.android.guicomponents.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telnolin.android.internal.utils.Log;

import unnamed.AttributeResolver;
import unnamed.BasePreference;
import unnamed.LayoutResources;
import unnamed.ResourceIcons;

/**
 * Переключатель
 *
 */
public final class IkarusCheckBoxPreference extends BasePreference<Boolean>
{
    /**
     * Stays false until the first refreshView, so the setChecked there cannot save a value back.
     * After that, any change, whether from the user or a later refresh, is saved if the view is
     * enabled.
     */
    public boolean bindingDone = false;

    /**
     * Ignores attrs and always returns the same layout.
     */
    public static int getLayoutId(final AttributeSet attrs)
    {
        return (LayoutResources.ikarus_checkbox_preference);
    }

    public IkarusCheckBoxPreference(final Context context, final AttributeSet attrs)
    {
        super
        (
            context,
            attrs,
            IkarusCheckBoxPreference.getLayoutId(attrs),
            boolean.class
        );

        try
        {
            final String preference_text
                = AttributeResolver.getAttributeString(this, attrs, "preference_text");
            final String show_symbol_string
                = AttributeResolver.getAttributeString(this, attrs, "preference_show_symbol");
            // A missing attribute (null) shows the icon; otherwise only the exact string "true"
            // does, so "false" or "True" hide it.
            final boolean show_symbol
                = (show_symbol_string == null) || show_symbol_string.equals("true");

            this.setSymbolVisible(show_symbol);
            this.getTextView().setText(preference_text);

            this.getSwitch().setOnCheckedChangeListener
            (
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(final CompoundButton button, final boolean checked)
                    {
                        if (bindingDone && isEnabled())
                        {
                            saveValue(getSwitch().isChecked());
                        }
                    }
                }
            );
        }
        catch (final RuntimeException ex)
        {
            // Logs and rethrows, so construction still fails and the caller sees the original
            // exception.
            Log.e("Cannot create IkarusCheckBoxPreference", ex);
            throw (ex);
        }
    }

    @Override
    public void refreshView()
    {
        final boolean boolean_value = this.getBooleanValue();

        this.getSwitch().setChecked(boolean_value);

        this.bindingDone = true;
    }

    public ImageView getImageView()
    {
        return ((ImageView) ((ViewGroup) (this.getChildAt(0))).getChildAt(1));
    }

    public SwitchCompat getSwitch()
    {
        return ((SwitchCompat) ((ViewGroup) (this.getChildAt(0))).getChildAt(0));
    }

    public TextView getTextView()
    {
        return ((TextView) ((ViewGroup) (this.getChildAt(0))).getChildAt(2));
    }

    public void showGreenWarning()
    {
        this.getImageView().setImageResource(ResourceIcons.warning_green);
    }

    public void showRedWarning()
    {
        this.getImageView().setImageResource(ResourceIcons.warning_red);
    }

    public void showOrangeWarning()
    {
        this.getImageView().setImageResource(ResourceIcons.warning_orange);
    }

    public void setSymbolVisible(final boolean visible)
    {
        this.getImageView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDescriptionText(final String text)
    {
        this.getTextView().setText(text);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        this.getSwitch().setEnabled(enabled);
        this.getTextView().setEnabled(enabled);
    }

    public void setSwitchEnabled(final boolean enabled)
    {
        // Besides hiding the switch, this disables the whole preference, so the listener's
        // isEnabled() check also stops saving.
        super.setEnabled(enabled);

        this.getSwitch().setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.getSwitch().setEnabled(enabled);
    }

    /**
     * Changes only the first child's visibility; this view's own visibility is left as it was.
     */
    public void setVisibility(final boolean visibility)
    {
        if (visibility)
        {
            this.getChildAt(0).setVisibility(View.VISIBLE);
        }
        else
        {
            this.getChildAt(0).setVisibility(View.GONE);
        }
    }
}
