/*
 * Reports an app's permissions by filling placeholders in the configured reporting URL and sending
 * the result over HTTP on a new thread. Nothing is sent when that URL setting is empty.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

public class PermissionStatsSender {

	public static void sendPermissionStats(final Context context, final String appName, final String permissions) {
		final String appPermissionReportingUrl = MdmStorage.APP_PERMISSION_REPORTING_URL.getValue();
		if ( !appPermissionReportingUrl.isEmpty() ){
			try {
				final String url = buildReportUrl( context, appName, permissions );
        // A new thread per report keeps the network request off the caller's thread; a failed send
        // is only logged.
        new Thread(){
          public void run(){
            if ( !UrlBuilder.sendHttpReport(url)) {
              Log.e("Error while sending permission statistics");
            }
          }
        }.start();
			}
			catch( ManifestException ex ){
				Log.e("Could not send permission statistics for " + appName + " because of missing READ_PHONE_STATE permission");
			}
		}
	}

	public static String buildReportUrl (final Context context, final String appName, final String permissions) {
		String requestUrl = MdmStorage.APP_PERMISSION_REPORTING_URL.getValue();
		// Only logs on an empty template and then still performs the replacements.
		if (requestUrl.equals("")) {
			Log.e("No URL set for app's permissions protocol!");
		}

		// Placeholders are replaced in a fixed order: imei, then package_name, then permissions.
		requestUrl = UrlBuilder.replacePlaceholder(requestUrl, "imei", DeviceIdProvider.getImei( context ) );
		requestUrl = UrlBuilder.replacePlaceholder(requestUrl, "package_name", appName );
		requestUrl = UrlBuilder.replacePlaceholder(requestUrl, "permissions", permissions );
		Log.i("Finished building up request URL: " + requestUrl);
		return requestUrl;
	}


}
