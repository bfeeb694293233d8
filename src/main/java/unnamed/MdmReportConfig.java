package unnamed;

import android.content.Context;

import com.telnolin.android.mdm.MdmStorage;

/**
 * Support-log settings for MDM-managed devices. The zip is never password protected, and the
 * header text comes from the stored MDM settings.
 */
public final class MdmReportConfig extends SupportLogConfig {
	public MdmReportConfig(Context context) {
		super(context);
	}

	@Override
	public boolean isPasswordProtected() {
		return false;
	}

	@Override
	public String getHeaderLine() {
		return "MDM Config: \n" + MdmStorage.describeSettings();
	}

	@Override
	public String getMailRecipient() {
		return "support.mobile@vendor.example";
	}

	@Override
	public String getMailSubject() {
		return "Acme device protection log";
	}

	@Override
	public String getPassword() {
		return "";
	}

	@Override
	public String getMessageFooter() {
		// Returns null rather than empty text, so callers must handle a missing footer.
		return null;
	}
}
