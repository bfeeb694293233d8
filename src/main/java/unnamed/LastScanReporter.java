/*
 * Reports the most recent malware scan to a server whose URL is kept in MDM storage.
 * reportIfEnabled checks that a status URL is stored and that ScanManager reports a license. It
 * then starts a thread that calls report, which builds the URL and sends it through UrlBuilder.
 * The URL gets its imei, token, scanInfo and when placeholders filled in. The scan type comes from
 * a ScanTrigger in the pair's first element, or else from the latest of the four stored scan
 * times.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LastScanReporter {

    public static void report(Context context, FlaggedPair p) {
        sendLastScanRequest(context, p);
    }

    /**
     * Reads the device id directly when READ_PHONE_STATE is granted. Otherwise it falls back to
     * the IMEI cached in MDM storage, or to imei_not_available when that cache is null or empty.
     */
    public static String getImei() {
        if (ContextCompat.checkSelfPermission(AppBase.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return DeviceIdProvider.getDeviceId(AppBase.getContext());
        }
        
        String cachedImei = MdmStorage.CACHED_IMEI.getValue();
        return cachedImei == null || cachedImei.isEmpty() ? "imei_not_available" : cachedImei;
    }

    public static String buildLastScanUrl(Context context, FlaggedPair p) {
        // Check presence of URL
        String url = MdmStorage.LAST_SCAN_STATUS_URL.getValue();
        // A missing URL is only logged, and building continues anyway.
        if (url.equals(""))
            Log.e("No URL set for Last Scan reporting!");

        // Get scan info
        String time;
        String scanInfo = "noScan";
        ScanTrigger arg = null;
        // Only a ScanTrigger in the first element selects a specific scan type. A null pair or any
        // other object goes to the latest-scan search instead.
        if (p != null && p.getFirst() instanceof ScanTrigger)
            arg = (ScanTrigger)p.getFirst();
        if (arg != null) {
            switch (arg) {
                case ON_DEMAND_APP_ONLY:
                    // Each case formats the matching stored millisecond time with Date.toString.
                    time = (new Date(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY.getValue())).toString();
                    scanInfo = "onDemandAppScan";
                    break;
                case AUTOMATIC_APP_ONLY:
                    time = (new Date(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY.getValue())).toString();
                    scanInfo = "automaticAppScan";
                    break;
                case ON_DEMAND_FULL:
                    time = (new Date(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL.getValue())).toString();
                    scanInfo = "onDemandFullScan";
                    break;
                case AUTOMATIC_FULL:
                    time = (new Date(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL.getValue())).toString();
                    scanInfo = "automaticFullScan";
                    break;
                // An unlisted trigger reports noScan with time 0.
                default:
                    time = "0";
                    scanInfo = "noScan";
                    break;
            }
        }
        else {
            HashMap<String, Long> times_map = new HashMap<>();
            times_map.put("onDemandAppScan", MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY.getValue());
            times_map.put("automaticAppScan", MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY.getValue());
            times_map.put("onDemandFullScan", MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL.getValue());
            times_map.put("automaticFullScan", MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL.getValue());
            Map.Entry<String, Long> last_scan = null;
            // Keeps the entry with the greatest stored time. For example, times 100, 250, 0 and 0
            // select automaticAppScan at 250. On a tie, the entry the HashMap iterates first wins.
            for (Map.Entry<String, Long> entry : times_map.entrySet()) {
                if (last_scan == null || entry.getValue().compareTo(last_scan.getValue()) > 0)
                    last_scan = entry;
            }

            // A zero maximum means all four times are zero, so scanInfo stays noScan and when
            // becomes 0.
            if (last_scan.getValue() != 0) {
                scanInfo = last_scan.getKey();
                time = String.valueOf(new Date(last_scan.getValue()));
            } else {
                time = "0";
            }
        }

        // Assemble the URL
        url = UrlBuilder.replacePlaceholder(url, "imei", getImei());
        url = UrlBuilder.replacePlaceholder(url, "token", MdmStorage.DEVICE_TOKEN.getValue());
        url = UrlBuilder.replacePlaceholder(url, "scanInfo", scanInfo);
        url = UrlBuilder.replacePlaceholder(url, "when", time);

        // The URL carries the device token and IMEI, so it is not logged
        Log.i("Finished building up request URL");

        return url;
    }

    public static void sendLastScanRequest(Context context, FlaggedPair p) {
        String url = buildLastScanUrl(context, p);

        // A failed send is only logged and is not retried.
        if (!UrlBuilder.sendHttpReport(url))
            Log.e("Server did not receive Last scan information");
    }

    public static void reportIfEnabled(final Context context, final FlaggedPair p) {
        if (!MdmStorage.LAST_SCAN_STATUS_URL.getValue().isEmpty() && ScanManager.getInstance().isLicensed())
            new Thread() { public void run() {
                LastScanReporter.report(context, p);
            }}.start();
    }
}
