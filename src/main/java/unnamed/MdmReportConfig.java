package unnamed;

import android.content.Context;

import com.telnolin.android.mdm.MdmStorage;

/**
 * Support-log settings for MDM-managed devices. Logging is always off, and the config text comes
 * from the stored MDM settings.
 */
public final class MdmReportConfig extends SupportLogConfig {
	public MdmReportConfig(Context context) {
		super(context);
	}

	@Override
	public boolean isLoggingEnabled() {
		return false;
	}

	@Override
	public String getConfigInfo() {
		return "MDM Config: \n" + MdmStorage.describeSettings();
	}

	@Override
	public String getSupportEmail() {
		return "support.mobile@vendor.example";
	}

	@Override
	public String getLogSubject() {
		return "Acme device protection log";
	}

	@Override
	public String getAttachmentPath() {
		return "";
	}

	@Override
	public String getFooter() {
		// Returns null rather than empty text, so callers must handle a missing footer.
		return null;
	}
}
