/*
 * Shows the progress of an update download as a bar and a step caption, inflated from the layout
 * that getLayout() names. setProgress takes a DownloadProgress snapshot. A null snapshot hides the
 * view. Otherwise the view is shown, the caption is looked up from the snapshot's phase through
 * getStepTextResource, and the bar's max and position are copied in that order.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.StringResources;
import unnamed.DownloadProgress;
import unnamed.DownloadPhase;

public class UpdateProgressBar extends LinearLayout
{
    public UpdateProgressBar(@NonNull final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater)
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // getLayout() can be overridden and runs here during construction, so an override must not
        // rely on its own subclass's instance fields, which are not yet initialized.
        inflater.inflate(getLayout(), this);
    }

    public static int getStepTextResource(final DownloadPhase step)
    {
        // Maps each listed download phase to its caption string resource; a null phase makes this
        // switch throw a NullPointerException.
        switch (step)
        {
            case INITIAL_SERVER_CHECK:
                return StringResources.update_progress_step_initial_server_check;
            case DOWNLOADING_DATABASE_DIFF:
                return StringResources.update_progress_step_avdb_diff;
            case DOWNLOADING_DATABASE_FULL:
                return StringResources.update_progress_step_avdb_full;
            case DOWNLOADING_SCAN_ENGINE_DIFF:
                return StringResources.update_progress_step_scan_engine_diff;
            case DOWNLOADING_SCAN_ENGINE_FULL:
                return StringResources.update_progress_step_scan_engine_full;
            case DOWNLOADING_ANTISPAM_ENGINE_DIFF:
                return StringResources.update_progress_step_antispam_engine_diff;
            case DOWNLOADING_ANTISPAM_ENGINE_FULL:
                return StringResources.update_progress_step_antispam_engine_full;
            default:
                return 0xFFFFFFFF;
        }
    }

    private ProgressBar getActualProgressBar()
    {
        return (ProgressBar) findViewById(IdResources.actualUpdateProgressBar);
    }

    private void setMax(final int max)
    {
        getActualProgressBar().setMax(max);
    }

    private void setProgress(final int progress)
    {
        getActualProgressBar().setProgress(progress);
    }

    private void setText(final String text)
    {
        final TextView updateStepText = findViewById(IdResources.updateStepText);
        // may be missing in a layout supplied through getLayout()
        if (null != updateStepText) {
            updateStepText.setText(text);
        }
    }

    public int getLayout()
    {
        return LayoutResources.update_progress_bar;
    }

    public void setProgress(final DownloadProgress updateProgress)
    {
        if (updateProgress != null)
        {
            this.setVisibility(View.VISIBLE);

            // The phase's resource id is resolved to text through the context before being handed
            // to setText.
            this.setText(getContext().getString(getStepTextResource(updateProgress.getStep())));

            // Max is set before progress so ProgressBar does not clamp the new position to an
            // older max. Both long values are cast and must fit in an int.
            this.setMax((int) updateProgress.getMax());
            this.setProgress((int) updateProgress.getProgress());
        }
        else
        {
            this.setVisibility(View.GONE);
        }
    }
}
