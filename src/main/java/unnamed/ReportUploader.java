package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Sends the zipped report of one infection to a receiver; each kind of receiver is a subclass.
 */
public abstract class ReportUploader {
	public final Context context;
	public final AppScanInfo appScanInfo;

	public ReportUploader(final Context context, final AppScanInfo appScanInfo) {
		this.context = context;
		this.appScanInfo = appScanInfo;
	}

	/** Name of the receiver kind. */
	public abstract String getReceiverType();

	/** Whether a receiver is set up to take reports. */
	public abstract boolean isRecipientConfigured();

	/** Sends the zipped report; true when it was handed on. */
	public abstract boolean upload(File zippedFile);

	/** The licence store whose licence the report is sent under. */
	public abstract ScanManager getDestination();
}
