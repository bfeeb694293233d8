package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.SendFileFromInternalStorageHelper;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

import java.io.File;

/**
 * Sends the zipped infection report to the MDM-configured recipient by email.
 */
public final class MdmReportUploader extends ReportUploader {
	public MdmReportUploader(final Context context, final AppScanInfo appScanInfo) {
		super(context, appScanInfo);
	}

	@Override
	public String getReceiverType() {
		return "IMSA-MDM";
	}

	@Override
	public boolean isRecipientConfigured() {
		// Null and "" both count as no recipient configured.
		return MdmStorage.SEND_INFECTION_RECIPIENT.getValue() != null && !MdmStorage.SEND_INFECTION_RECIPIENT.getValue().equals("");
	}

	@Override
	public boolean upload(final File zippedFile) {
		// The recipient is read again here, so a change made after the isRecipientConfigured check
		// is picked up.
		final String emailRecipient = MdmStorage.SEND_INFECTION_RECIPIENT.getValue();

		if (zippedFile != null && zippedFile.exists()) {
			if (emailRecipient != null && !emailRecipient.equals("")) {
				// Returns true once the email chooser is started, not when a mail is actually
				// sent.
				SendFileFromInternalStorageHelper.startEmailChooser(AppBase.getContext(), emailRecipient, AppBase.getContext().getString(StringResources.send_to_ikarus_ok_label), zippedFile.getName(), "Infection Report", "Archive attached");
				return true;
			} else {
				Log.e("Upload failed; no custom recipient defined!");
			}
		} else {
			Log.e("Upload failed; zipped file does not exist.");
		}

		return false;
	}

	@Override
	public ScanManager getDestination() {
		return ScanManager.getInstance();
	}
}
