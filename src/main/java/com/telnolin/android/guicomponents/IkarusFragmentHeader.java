/*
 * Custom header view that inflates its own layout and reads four XML attributes at construction:
 * description text, icon, safety-status text and safety-status icon. It then pushes these values
 * into the inflated child views. The public final fields keep the values as read from XML, while
 * the public setters change only the child views, so the fields no longer match the screen once a
 * setter runs. The safety-status block and its divider can be hidden together, and a list of
 * status lines can be shown as one multi-line text.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import unnamed.AttributeResolver;
import unnamed.DrawableResolver;
import unnamed.IdResources;
import unnamed.LayoutResources;

public final class IkarusFragmentHeader extends LinearLayout {
    public final String description;
    public final Drawable icon;
    public final String safetyStatusDescription;
    public final Drawable safetyStatusIcon;

    public IkarusFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root must happen before the set calls below. They look up child
        // views by ID and would get null before the layout exists.
        inflater.inflate(LayoutResources.ikarus_fragment_header, this);

        description = readDescription(attrs);
        icon = readIcon(attrs);
        safetyStatusDescription = readSafetyStatusDescription(attrs);
        safetyStatusIcon = readSafetyStatusIcon(attrs);

        setDescription(description);
        setIcon(icon);
        // With a String argument this resolves to the private CharSequence overload, not the List
        // one.
        setSafetyStatusDescription(safetyStatusDescription);
        setSafetyStatusIcon(safetyStatusIcon);
    }

    public final String readDescription(AttributeSet attrs) {
        return AttributeResolver.getAttributeString(this, attrs, "header_description");
    }

    public final Drawable readIcon(AttributeSet attrs) {
        return DrawableResolver.getAttributeDrawable(this, attrs, "header_icon");
    }

    public final String readSafetyStatusDescription(AttributeSet attrs) {
        return AttributeResolver.getAttributeString(this, attrs, "safety_status_description");
    }

    public final Drawable readSafetyStatusIcon(AttributeSet attrs) {
        return DrawableResolver.getAttributeDrawable(this, attrs, "safety_status_icon");
    }

    /**
     * GONE rather than INVISIBLE, so the hidden status and divider give up their space in the
     * header.
     */
    public void setSafetyStatusVisible(boolean visible) {
        findViewById(IdResources.safety_status).setVisibility(visible ? VISIBLE : GONE);
        findViewById(IdResources.safety_status_divider).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDescription(CharSequence description) {
        ((TextView) findViewById(IdResources.header_description)).setText(description);
    }

    private void setIcon(Drawable icon) {
        ((ImageView) findViewById(IdResources.header_icon)).setImageDrawable(icon);
    }

    /**
     * Joins the lines with newlines and then drops the trailing one: ["Up to date", "Scan done"]
     * becomes "Up to date\nScan done", and an empty list yields empty text. The list must not be
     * null, since its iterator is taken directly.
     */
    public void setSafetyStatusDescription(List<String> descriptions) {
        StringBuilder description = new StringBuilder();
        Iterator<String> i = descriptions.iterator();
        while (i.hasNext()) {
            description.append(i.next());
            description.append("\n");
        }
        // Removes only the final newline added by the loop; the guard keeps an empty list from
        // calling deleteCharAt(-1).
        if (description.length() > 0) {
            description.deleteCharAt(description.length() - 1);
        }
        setSafetyStatusDescription(description.toString());
    }

    private void setSafetyStatusDescription(CharSequence safetyStatusDescription) {
        ((TextView) findViewById(IdResources.safety_status_description)).setText(safetyStatusDescription);
    }

    /**
     * Expects a color resource ID, not an ARGB value, because the argument is resolved through
     * getResources().getColor.
     */
    public void setSafetyStatusDescriptionColor(int color) {
        ((TextView) findViewById(IdResources.safety_status_description)).setTextColor(getResources().getColor(color));
    }

    public void setSafetyStatusIcon(Drawable safetyStatusIcon) {
        ((ImageView) findViewById(IdResources.safety_status_icon)).setImageDrawable(safetyStatusIcon);
    }
}
