package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

public final class AccessibilityStatusReporter {
	public static void reportStatus() {
		sendStatusReport();
	}

	/**
	 * With phone-state permission the live device ID is used. Otherwise the cached value is used,
	 * or a fixed marker when nothing is cached.
	 */
	public static String getImei() {
		if (ContextCompat.checkSelfPermission(AppBase.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return DeviceIdProvider.getDeviceId(AppBase.getContext());
		}
		String imei = MdmStorage.CACHED_IMEI.getValue();
		if (imei == null || imei.isEmpty()) {
			return "imei_not_available";
		}
		return imei;
	}

	public static String buildStatusUrl() {
		String status_url = MdmStorage.ACCESSIBILITY_SERVICE_STATUS_URL.getValue();

		// Without a configured URL, no placeholders are filled in and the unchanged value is
		// returned.
		if (status_url.equals("")) {
			Log.e("No URL set for accessibility service status reporting!");
			return status_url;
		}

		status_url = UrlBuilder.replacePlaceholder(status_url, "imei", AccessibilityStatusReporter.getImei());
		status_url = UrlBuilder.replacePlaceholder(status_url, "accessibility_service_enabled", AccessibilityHelper.isAccessibilityEnabled() ? "true" : "false");

		Log.i("Finished building up request URL: " + status_url);
		return status_url;
	}

	public static void sendStatusReport() {
		if (!UrlBuilder.sendHttpReport(buildStatusUrl())) {
			Log.e("Server did not receive license information");
		}
	}

	/**
	 * Reports only while the accessibility service is off. It runs on a new thread so the caller
	 * does not wait on the HTTP request.
	 */
	public static void reportStatusAsync() {
		if (!AccessibilityHelper.isAccessibilityEnabled()) {
			new Thread() {
				@Override
				public void run() {
					AccessibilityStatusReporter.reportStatus();
				}
			}.start();
		}
	}
}
