/*
 * Tile view for the main screen that shows an icon, a label, an optional info line and a colored
 * safety bar, and tracks whether it is active or disabled. The disabled and show_label flags are
 * read once from XML before inflation and stay fixed. Every visual change is posted through the
 * view's Handler, so it runs later on that handler's thread in posting order, not at the time of
 * the call. The plain fields active, icon and safetyLevel, by contrast, are updated immediately.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AttributeResolver;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ResourceColors;
import unnamed.SafetyLevel;

public final class MainScreenItem extends LinearLayout {

    /**
     * Namespace for this view's custom XML attributes, shared by every raw attribute read in the
     * constructor.
     */
    private static final String shemaNS = "http://schemas.android.com/apk/res-auto";

    public boolean active = false;
    public final Handler handler = new Handler();
    public final boolean disabled;
    public final boolean showLabel;

    public int icon;
    public SafetyLevel safetyLevel;

    public MainScreenItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs must be non-null here, because both flags are read directly from it.
        disabled = attrs.getAttributeBooleanValue(shemaNS, "disabled", false);
        showLabel = attrs.getAttributeBooleanValue(shemaNS, "show_label", true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.main_screen_item, this);

        setLabel(AttributeResolver.getAttributeString(this, attrs, "label"));
        setLabelVisible(showLabel);
        // -1 marks a missing icon attribute; in that case no icon is set and the icon field stays
        // 0.
        int icon = attrs.getAttributeResourceValue(shemaNS, "icon", -1);
        if(icon != -1)
            setIcon(icon);

        // Disabled styling is applied only here; the flag is final and cannot change later.
        if(disabled)
            applyDisabledStyle();
    }

    private void setSafetyLevelBar(final int color) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(IdResources.safety_level).setBackgroundResource(color);
            }
        });
    }

    public final void setHighlighted(final boolean highlighted) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View outerContainer = findViewById(IdResources.outerContainer);
                // Highlighting paints a fixed color, while removing the highlight clears the
                // background with resource 0 instead of restoring an earlier background.
                if(highlighted)
                    outerContainer.setBackgroundColor(getResources().getColor(ResourceColors.soft_white));
                else
                    outerContainer.setBackgroundResource(0);
            }
        });
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public final void applyDisabledStyle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView labelView = (TextView)findViewById(IdResources.label);
                ImageView iconView = (ImageView)findViewById(IdResources.icon);
                TextView infoLine = (TextView)findViewById(IdResources.infoLine);

                labelView.setTextColor(MainScreenItem.this.getContext().getResources().getColor(ResourceColors.darkgrey));
                // The info line is optional in the layout, so it is null-checked, unlike the label
                // and the icon.
                if(infoLine != null)
                    infoLine.setTextColor(MainScreenItem.this.getContext().getResources().getColor(ResourceColors.darkgrey));

                // An alpha of 125 out of 255 draws the icon at roughly half opacity.
                iconView.setImageAlpha(125);
            }
        });

    }

    public void deactivate() {
        active = false;
        setHighlighted(false);
    }

    public final void setLabelVisible(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView labelView = (TextView) findViewById(IdResources.label);
                labelView.setVisibility(visible ? VISIBLE : GONE);
            }
        });
    }

    public int getIcon() {
        return icon;
    }

    public SafetyLevel getSafetyLevel() {
        return safetyLevel;
    }

    /**
     * The last two statements decide the outcome: the final active field and the last posted
     * highlight both equal the argument, whatever disabled is.
     */
    public void setActive(boolean active) {
        if (!disabled) {
            this.active = true;
            setHighlighted(true);
        }
        this.active = active;
        setHighlighted(active);
    }

    public void setIcon(final int icon) {
        this.icon = icon;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = (ImageView) findViewById(IdResources.icon);
                imageView.setImageResource(icon);
            }
        });
    }

    public void setInfoLine(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView viewText = (TextView) findViewById(IdResources.infoLine);
                // Null text, or a layout without an info line, leaves the view unchanged.
                if(text != null && viewText != null)
                    viewText.setText(text);
            }
        });
    }

    public void setLabel(final String label) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView labelView = (TextView) findViewById(IdResources.label);
                labelView.setText(label);
            }
        });
    }

    /**
     * A disabled item always gets dark grey. Otherwise NOT_SAFE gives red, PARTIALLY_SAFE orange,
     * WARNINGS_DISABLED dark grey and every other level green. The level is stored even when
     * disabled, but it must not be null on an enabled item, because switching on null throws.
     */
    public void setSafetyStatus(SafetyLevel safetyLevel) {
        this.safetyLevel = safetyLevel;
        int bar = ResourceColors.ik_green;
        if(!disabled) {
            switch(safetyLevel) {
                case PARTIALLY_SAFE:
                    bar = ResourceColors.ik_orange;
                    break;
                case NOT_SAFE:
                    bar = ResourceColors.ik_red;
                    break;
                case WARNINGS_DISABLED:
                    bar = ResourceColors.darkgrey;
            }
        }
        else
            bar = ResourceColors.darkgrey;

        setSafetyLevelBar(bar);
    }
}
