/*
 * Draws a circular safety indicator made of a round progress bar, a status symbol, a title, an
 * info line, license texts and a status button, all inflated from one layout and reached by id.
 * setSafetyStatus picks the circle's drawable and symbol from a SafetyLevel and then sets the
 * title, and setCircleProgress moves the ring. The other setters pass text, enabled state,
 * visibility or click listeners straight to one child. onMeasure keeps the whole view square.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ResourceIcons;
import unnamed.SafetyLevel;

public final class SystemSafetyStatusCircle extends LinearLayout
{
    {
        // Runs after the LinearLayout constructor returns, so getContext() is usable and the
        // children are attached before the constructor body runs.
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(LayoutResources.system_safety_status, this, true);
    }

    public SystemSafetyStatusCircle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private ProgressBar getActualProgressCircle()
    {
        return findViewById(IdResources.progressBar);
    }

    private TextView getLicenseInfoText()
    {
        return findViewById(IdResources.mainScreenLicenseStatus);
    }

    private TextView getLicenseUpgradeText()
    {
        return findViewById(IdResources.mainScreenUpgradeLink);
    }

    private Button getSystemSafetyStatusButton()
    {
        return findViewById(IdResources.button_system_status);
    }

    private View getSystemSafetyStatusSymbol()
    {
        return findViewById(IdResources.system_status_symbol);
    }

    private View getSystemSafetyStatusText()
    {
        return findViewById(IdResources.textView_inside_circle_title);
    }

    public void setSystemSafetyStatusButtonEnabled(final boolean enabled)
    {
        this.getSystemSafetyStatusButton().setEnabled(enabled);
    }

    /**
     * Hidden buttons use GONE, so they stop taking layout space instead of leaving a gap.
     */
    public void setSystemSafetyStatusButtonVisible(final boolean visible)
    {
        this.getSystemSafetyStatusButton().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSafetyStatus(SafetyLevel safetyLevel, String statusDescription)
    {
        setSafetyStatusCircleColorAndSymbol(safetyLevel);
        setTitle(statusDescription);
    }

    public void setCircleProgress(final long max, final long progress)
    {
        // Callers must keep both values within int range, since each cast keeps only the low 32
        // bits. The max is set first so the new progress is not clamped against an older, smaller
        // max.
        getActualProgressCircle().setMax((int)max);
        getActualProgressCircle().setProgress((int)progress);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller side for both dimensions, so an offer of 1080 by 1500 is measured as
        // 1080 by 1080 with EXACTLY specs, which keeps the circle round.
        final int size = Math.min(width, height);

        // measure the license status layout without constraints
        findViewById(IdResources.mainScreenLicenseStatusLayout).measure
        (
            MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED
        );

        final int widthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
    }

    public void setFirstInfoLine(String text)
    {
        ((TextView) findViewById(IdResources.textView_last_scan)).setText(text);
    }

    public void setLicenseInfoText(String text)
    {
        getLicenseInfoText().setText(text);
    }

    public void setLicenseInfoTextClickListener(View.OnClickListener on_click)
    {
        getLicenseInfoText().setOnClickListener(on_click);
    }

    public void setLicenseUpgradeText(String text)
    {
        TextView textView = getLicenseUpgradeText();
        SpannableString spanableText = new SpannableString(text);
        // The underline covers the whole string, from index 0 to its length, so the link shows as
        // underlined whatever text is passed.
        spanableText.setSpan(new UnderlineSpan(), 0, spanableText.length(), 0);
        textView.setText(spanableText);
    }

    public void setLicenseUpgradeTextClickListener(View.OnClickListener on_click)
    {
        getLicenseUpgradeText().setOnClickListener(on_click);
    }

    public void setSafetyStatusCircleColorAndSymbol(SafetyLevel safety_level)
    {
        Drawable progressBarDrawable;
        int symbolResId;

        // A null level makes this switch throw a NullPointerException, so callers must pass a
        // level. PARTIALLY_SAFE gives orange with a warning icon and NOT_SAFE gives red with an
        // exclamation icon. Every other level falls to the green circle with a check icon.
        switch (safety_level)
        {
            case PARTIALLY_SAFE:
                progressBarDrawable = ResourcesCompat.getDrawable(getResources(), ResourceIcons.circular_progress_bar_orange, null);
                symbolResId = ResourceIcons.icon_warning;
                break;
            case NOT_SAFE:
                progressBarDrawable = ResourcesCompat.getDrawable(getResources(), ResourceIcons.circular_progress_bar_red, null);
                symbolResId = ResourceIcons.icon_exclamation;
                break;
            default:
                progressBarDrawable = ResourcesCompat.getDrawable(getResources(), ResourceIcons.circular_progress_bar_green, null);
                symbolResId = ResourceIcons.icon_check;
                break;
        }

        // This is the same id that getSystemSafetyStatusSymbol uses, cast here to ImageView so the
        // icon can be set.
        ImageView symbol = findViewById(IdResources.system_status_symbol);
        symbol.setImageResource(symbolResId);

        // Only the drawable is swapped; max and progress stay as setCircleProgress last left them.
        getActualProgressCircle().setProgressDrawable(progressBarDrawable);
    }

    public void setSystemSafetyStatusButtonClickListener(View.OnClickListener on_click)
    {
        getSystemSafetyStatusButton().setOnClickListener(on_click);
    }

    public void setSystemSafetyStatusButtonText(String text)
    {
        getSystemSafetyStatusButton().setText(text);
    }

    public void setSystemSafetyStatusSymbolClickListener(View.OnClickListener on_click)
    {
        getSystemSafetyStatusSymbol().setOnClickListener(on_click);
    }

    public void setSystemSafetyStatusTextClickListener(View.OnClickListener on_click)
    {
        getSystemSafetyStatusText().setOnClickListener(on_click);
    }

    public void setTitle(String text)
    {
        ((TextView) findViewById(IdResources.textView_inside_circle_title)).setText(text);
    }
}
