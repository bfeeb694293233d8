/*
 * Title bar view that inflates its layout and sets its title from the title_text attribute. When a
 * help_text attribute is present, tapping either the help button or the whole title row shows or
 * hides an info panel holding that text. Without help text, the help button is made invisible and
 * no tap handlers are attached.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AttributeResolver;
import unnamed.IdResources;
import unnamed.LayoutResources;

public final class IkarusTitleWithHelp extends RelativeLayout{
    public CharSequence helpText;

    public IkarusTitleWithHelp(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.ikarus_title_with_help, this);

        helpText = readHelpText(attrs);
        // A null or empty help text hides the button with INVISIBLE, which unlike GONE keeps the
        // button's space in the layout.
        if (helpText == null || helpText.equals("")) {
            findViewById(IdResources.titleHelpButton).setVisibility(View.INVISIBLE);
        } else {
            // The panel is captured as final so both click listeners toggle the same view.
            final LinearLayout infoLayout = (LinearLayout) findViewById(IdResources.infoLayout);
            Button helpButton = (Button) findViewById(IdResources.titleHelpButton);
            helpButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHelpLayout(infoLayout);
                }
            });
            ((RelativeLayout) findViewById(IdResources.titleRoot)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    toggleHelpLayout(infoLayout);
                }
            });
            setTextViewText(IdResources.infoLayoutTextView, helpText);
        }
        ((TextView) findViewById(IdResources.titleText)).setText(AttributeResolver.getAttributeString(this, attrs, "title_text"));
    }

    public final String readHelpText(AttributeSet attrs) {
        return AttributeResolver.getAttributeString(this, attrs, "help_text");
    }

    public final void toggleHelpLayout(LinearLayout layout) {
        // toggle visibility
        toggleVisibility(layout);
    }

    public final void setTextViewText(int id, CharSequence text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    public final void toggleVisibility(LinearLayout layout) {
        // Only GONE counts as hidden: a GONE panel becomes VISIBLE, while a VISIBLE or INVISIBLE
        // one becomes GONE.
        boolean visible = layout.getVisibility() == View.GONE;
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates only the stored text and the panel text. The button visibility and click handlers
     * set in the constructor stay as they were, so a view built without help text keeps its button
     * invisible.
     */
    public void setHelpText(CharSequence helpText) {
        this.helpText = helpText;
        setTextViewText(IdResources.infoLayoutTextView, helpText);
    }

    public void setTitle(CharSequence title) {
        TextView titleTextView = (TextView) findViewById(IdResources.titleText);
        titleTextView.setText(title);
    }


}
