/*
 * Shows a stored interval as a spinner with four fixed captions: 12 hours, daily, two days and
 * weekly. refreshView turns the stored long into a position with getPositionForInterval. A user
 * selection runs back through onSpinnerSelectionChanged and saveSelectedInterval, which turns the
 * position into a value and saves it. The caption order, getPositionForInterval and the switch in
 * saveSelectedInterval must list the same four values in the same order.
 */
package com.telnolin.android.guicomponents.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePreference;
import unnamed.LayoutResources;
import unnamed.StringResources;

@SuppressWarnings("deprecation")
public final class IkarusIntervalSpinnerPreference extends BasePreference<Long>
{
    public IkarusIntervalSpinnerPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs, LayoutResources.ikarus_interval_spinner_preference, long.class);

        final List<String> caption_list = new ArrayList<String>();

        caption_list.add(context.getString(StringResources.enum_prefs_12hours));
        caption_list.add(context.getString(StringResources.enum_prefs_daily));
        caption_list.add(context.getString(StringResources.enum_prefs_twoDays));
        caption_list.add(context.getString(StringResources.enum_prefs_weekly));

        final ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(context, LayoutResources.spinner_item, caption_list);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.getSpinner().setAdapter(adapter);

        getSpinner().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener()
                {
                    // This counter lives in the single listener object for the whole life of the
                    // preference, so only the very first event is ever skipped. Every later event
                    // saves, whatever raised it.
                    private int selectionCount = 0;
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                    {
                        if (++selectionCount > 1)
                        {
                            // the first selection event is ignored
                            onSpinnerSelectionChanged(IkarusIntervalSpinnerPreference.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {
                    }
                }
            );
    }

    private Spinner getSpinner()
    {
        return ((Spinner) ((ViewGroup) (this.getChildAt(0))).getChildAt(0));
    }

    @Override
    public void refreshView()
    {
        final long interval = this.getLongValue();

        try
        {
            this.getSpinner().setSelection(getPositionForInterval(interval));
        }
        catch (final UnknownIntervalException ex)
        {
            // An unmatched value is only logged; the spinner keeps whatever position it already
            // had.
            Log.w
            (
                "Current value of "
                    + interval
                    + " does not correspond to any predefined one"
            );
        }
    }

    public static int getPositionForInterval(final long interval)
            throws UnknownIntervalException
    {
        // Values must match exactly, for example 12*60*60*1000 = 43,200,000 and 7*24*60*60*1000 =
        // 604,800,000, both within int range before widening to long. Any other value, even one
        // unit off, throws.
        if (interval == 12 * 60 * 60 * 1000)
        {
            return 0;
        }
        else if (interval == 24 * 60 * 60 * 1000)
        {
            return 1;
        }
        else if (interval == 48 * 60 * 60 * 1000)
        {
            return 2;
        }
        else if (interval == 7 * 24 * 60 * 60 * 1000)
        {
            return 3;
        }

        throw new UnknownIntervalException();
    }

    public static void onSpinnerSelectionChanged(final IkarusIntervalSpinnerPreference preference)
    {
        preference.saveSelectedInterval();
    }

    public final void saveSelectedInterval()
    {
        final long interval;

        // getSelectedItemPosition gives -1 when nothing is selected, and the default case turns
        // that into a return without saving.
        switch (this.getSpinner().getSelectedItemPosition())
        {
            case 0:
                interval = 12 * 60 * 60 * 1000;
                break;
            case 1:
                interval = 24 * 60 * 60 * 1000;
                break;
            case 2:
                interval = 48 * 60 * 60 * 1000;
                break;
            case 3:
                interval = 7 * 24 * 60 * 60 * 1000;
                break;
            default:
                return;
        }

        this.saveValue(interval);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        this.getSpinner().setEnabled(enabled);
    }

    /**
     * This is a checked exception, so every caller of getPositionForInterval must catch or declare
     * it.
     */
    public static class UnknownIntervalException extends Exception { }
}
