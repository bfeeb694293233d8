/*
 * Static helpers that build and show AlertDialogs. The cancel variants chain: showDialogWithCancel
 * adds the system cancel label, showDialogWithCancelLabel adds a dismissing listener, and
 * showTwoButtonDialog builds the dialog. showInfoDialog likewise adds a dismissing OK listener
 * before calling showInfoDialogWithOk. Every method returns without showing anything when the
 * context is null, and none of them hands the dialog back to the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogUtils {

	public static void showDialogWithCancel(final Context context, final String title, final String message,
											final boolean isCancelable, final DialogInterface.OnClickListener okListener,
											final String okButton) {
		if (context == null)
			return;

		// Uses the platform's localized Cancel text, so callers of this variant pass only the OK
		// label.
		final String cancelButton = context.getString(android.R.string.cancel);
		showDialogWithCancelLabel(context, title, message, isCancelable, cancelButton, okListener, okButton);
	}

	public static void showDialogWithCancelLabel(final Context context, final String title, final String message,
												 final boolean isCancelable, final String cancelButton,
												 final DialogInterface.OnClickListener okListener,
												 final String okButton) {
		if (context == null)
			return;

		// The negative button only closes the dialog and reports nothing to the caller.
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// The order matters: showTwoButtonDialog takes the cancel listener before its label, then
		// the OK listener before its label.
		showTwoButtonDialog(context, title, message, isCancelable, cancelListener, cancelButton, okListener, okButton);
	}

	public static void showTwoButtonDialog(final Context context, final String title, final String message,
										   final boolean isCancelable,
										   final DialogInterface.OnClickListener cancelListener,
										   final String cancelButton,
										   final DialogInterface.OnClickListener okListener, final String okButton) {
		if (context == null)
			return;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// A null title leaves the title unset instead of passing null to the builder.
		if (title != null) {
			alertDialogBuilder.setTitle(title);
		}

		alertDialogBuilder
				.setMessage(message)
				.setCancelable(isCancelable)
				.setPositiveButton(okButton, okListener)
				.setNegativeButton(cancelButton, cancelListener);
		// The dialog is created and shown here and not kept, so no caller can dismiss it later
		// through this class.
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public static void showViewDialog(final Context context, final String title, final boolean isCancelable,
									  final View view, final DialogInterface.OnClickListener okListener,
									  final String okButton, final DialogInterface.OnClickListener cancelListener,
									  final String cancelButton) {
		if (context == null)
			return;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		if (title != null) {
			alertDialogBuilder.setTitle(title);
		}

		// This variant shows a caller-supplied view in place of a text message. Both listeners
		// come from the caller and are passed on unchanged.
		alertDialogBuilder
				.setView(view)
				.setCancelable(isCancelable)
				.setPositiveButton(okButton, okListener)
				.setNegativeButton(cancelButton, cancelListener)
				.show();
	}

	public static void showInfoDialog(final Context context, final String title, final String message,
									  final boolean isCancelable) {
		if (context == null)
			return;

		// With only a positive button, dismissing on OK is the single outcome this variant offers.
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		showInfoDialogWithOk(context, title, message, isCancelable, okListener);
	}

	public static void showInfoDialogWithOk(final Context context, final String title, final String message,
											final boolean isCancelable,
											final DialogInterface.OnClickListener okListener) {
		if (context == null)
			return;

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		if (title != null) {
			alertDialogBuilder.setTitle(title);
		}

		// A single positive button labelled with the platform's localized OK text.
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(isCancelable)
				.setPositiveButton(context.getString(android.R.string.ok), okListener)
				.show();
	}
}
