/*
 * Shows scan progress as a bar plus text views, all looked up by id in a layout inflated into this
 * LinearLayout when it is built. Callers pass a ScanProgress snapshot to the public setProgress. A
 * null snapshot hides the view. Otherwise the view is shown and the bar's drawable, maximum and
 * position, the scanned and infection counts and the current file path are refreshed from that
 * snapshot. The infectionState field remembers which drawable is showing, so setColor swaps it
 * only when the state changes.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ResourceIcons;
import unnamed.ScanProgress;

/**
 * Scan progress bar showing number of items already scanned, number of infected
 * items and the message of current action.
 */
@SuppressWarnings("unused")
public final class ScanProgressBar extends LinearLayout
{
	public enum ScanStatus
	{
		NO_INFECTIONS,

		INFECTIONS
	}

	/**
	 * Starts as NO_INFECTIONS, so setColor leaves the layout's own drawable in place until a
	 * snapshot with at least one infection arrives.
	 */
	public ScanStatus infectionState = ScanStatus.NO_INFECTIONS;

	{
		// Java runs this instance initializer after super(context, attrs) returns, so getContext()
		// is already set and the children exist before the constructor body ends.
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(LayoutResources.scan_progress_bar, this);
		getScanMessageTextView().setSingleLine(true);
	}

	public ScanProgressBar(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	private ProgressBar getActualProgressBar()
	{
		return ((ProgressBar) this.findViewById(IdResources.actualProgressBar));
	}

	private TextView getInfectionCountTextView()
	{
		return ((TextView) this.findViewById(IdResources.textViewVirusCount));
	}

	private TextView getScanMessageTextView()
	{
		return ((TextView) this.findViewById(IdResources.textViewScanMessage));
	}

	private TextView getScannedCountTextView()
	{
		return ((TextView) this.findViewById(IdResources.textViewScannedCount));
	}

	private void setColor(final ScanStatus infectionState)
	{
		if (this.infectionState == infectionState)
		{
			return;
		}

		this.infectionState = infectionState;

		final ProgressBar actualProgressBar = getActualProgressBar();

		// A freshly loaded drawable has empty bounds until the next layout pass; copying the old
		// bounds onto it keeps the bar drawn at its current size.
		Rect bounds = actualProgressBar.getProgressDrawable().getBounds();

		actualProgressBar.setProgressDrawable(
			getResources().getDrawable(
				infectionState == ScanStatus.NO_INFECTIONS
					? ResourceIcons.progress_bar_good
					: ResourceIcons.progress_bar_bad
			)
		);

		actualProgressBar.getProgressDrawable().setBounds(bounds);
	}

	private void setInfectionCount(final int count)
	{
		this.getInfectionCountTextView().setText(String.valueOf(count));
	}

	private void setMax(final int max)
	{
		this.getActualProgressBar().setMax(max);
	}

	private void setMessage(final String message)
	{
		this.getScanMessageTextView().setText(message);
	}

	private void setProgress(final int progress)
	{
		this.getActualProgressBar().setProgress(progress);
	}

	private void setScannedCount(final int count)
	{
		this.getScannedCountTextView().setText(String.valueOf(count));
	}

	public void setProgress(final ScanProgress progress)
	{
		if (progress != null)
		{
			super.setVisibility(View.VISIBLE);

			final int infectionCount = progress.getInfectionCount();

			// Any positive count picks INFECTIONS: a count of 3 swaps in progress_bar_bad, while a
			// later count of 0 swaps back to progress_bar_good.
			this.setColor(
				infectionCount > 0
					? ScanStatus.INFECTIONS
					: ScanStatus.NO_INFECTIONS
			);

			// The maximum is set before the position because ProgressBar clamps progress to the
			// current max. With an old max of 100, a total of 500 and 250 scanned, setting
			// progress first would pin it at 100.
			this.setMax(progress.getTotalCount());
			this.setScannedCount(progress.getScannedCount());
			this.setInfectionCount(infectionCount);
			this.setMessage(
				progress.getCurrentFile() != null
					? progress.getCurrentFile().getAbsolutePath()
					: ""
			);

			this.setProgress(progress.getScannedCount());
		} 
		else
		{
			super.setVisibility(View.GONE);
		}
	}
}
