/*
 * Acts as a process-wide notifier for privacy-state listeners and runs update checks against a
 * configurable server. startUpdateCheck validates its arguments on the caller's thread, then
 * starts a background thread that POSTs to the server and parses weights, two thresholds and a
 * version from the response. It applies them through ScanFacade only when that version is newer.
 * Each listener notification is posted to the supplied Handler, so listeners run on that handler's
 * thread. The order is: loading, then changed if new data was applied, then a final result.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.internal.utils.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public final class EventBus {

	public static final EventBus INSTANCE = new EventBus();

	/** Address of the privacy-control weights server; a setting, so that a test server can be named. */
	public static final StringPreference PRIVACY_CONTROL_UPDATE_URL = ConfigSetting.stringSetting(
			"unnamed.EventBus.PRIVACY_CONTROL_UPDATE_URL", "https://updates.example/cgi-bin/androidprivacycontrol.pl");

	/**
	 * This is the shared registry that every static notify method dispatches through, via the
	 * singleton instance.
	 */
	public final ListenerRegistry2<PrivacyStateListener> listeners;

	public EventBus() {
		listeners = ListenerRegistry2.create();
	}

	public static ListenerRegistry2<PrivacyStateListener> getListeners(
			EventBus eventBus) {
		return eventBus.listeners;
	}

	/**
	 * The value is wrapped in a new AppEvent inside the posted task, so each listener receives its
	 * own event object.
	 */
	public static void notifyAvailable(Handler handler,
			final Object value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getListeners(EventBus.getInstance()).dispatch(
						new ListenerRegistry2.ListenerCallback <PrivacyStateListener>() {
							@Override
							public void invoke(PrivacyStateListener listener) {
								listener.onAppsLoading(new AppEvent(value));
							}
						});
			}
		});
	}

	/**
	 * The dispatch itself is delegated to UpdateResultNotifier, which carries the result and value
	 * onto the handler's thread.
	 */
	public static void notifyResult(Handler handler,
			Object value, PrivacyEvent result) {
		handler.post(new UpdateResultNotifier(result, value));
	}

	public static void notifyChanged(Handler handler,
			final Object value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getListeners(EventBus.getInstance()).dispatch(
						new ListenerRegistry2.ListenerCallback <PrivacyStateListener>() {
							@Override
							public void invoke(PrivacyStateListener listener) {
								listener.onAppEvent(new AppEvent(value));
							}
						});
			}
		});
	}

	public static EventBus getInstance() {
		return INSTANCE;
	}

	/**
	 * A null listener is rejected before it reaches the registry.
	 */
	public static void addListener(PrivacyStateListener listener) {
		if (listener == null)
			throw new NullPointerException("listener cannot be null");
		INSTANCE.listeners.register(listener);
	}

	public static void removeListener(PrivacyStateListener listener) {
		if (listener == null)
			throw new NullPointerException("listener cannot be null");
		INSTANCE.listeners.unregister(listener);
	}

	/**
	 * Uses a main-looper Handler, so listener callbacks run on the UI thread. It passes a fixed
	 * buffer size of 1024.
	 */
	public static void checkForUpdates(Context context, String productId, Object value) {
		startUpdateCheck(context, productId,  value, 1024,
				new Handler(Looper.getMainLooper()));
	}

	public static void startUpdateCheck(final Context context, final String productId,
			final Object value, final int bufferSize, final Handler handler) {
		// All of these checks throw synchronously to the caller. Only failures that happen inside
		// the background thread reach listeners, as DOWNLOAD_ERROR.
		if (context == null)
			throw new NullPointerException("context cannot be null");
		if (productId == null)
			throw new NullPointerException("productId cannot be null");
		if (bufferSize <= 0)
			throw new InvalidBufferSizeException(bufferSize);
		if (handler == null)
			throw new NullPointerException("handlerForListeners cannot be null");
		// Without the INTERNET permission in the manifest, the check fails immediately instead of
		// on the network thread.
		if (!PermissionUtils.isPermissionGranted(context,
				"android.permission.INTERNET"))
			throw new ManifestException("android.permission.INTERNET");
		if (!ProductIdChecker.isValid(productId)) {
			throw new InvalidProductIdException(productId);
		}else{
		Thread backgroundThread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpsURLConnection connection = null;
				try {
					// The loading notification is posted before the connection opens, so listeners
					// see it even when the request later fails.
					notifyAvailable(handler, value);
					connection = (HttpsURLConnection) new URL(
							PRIVACY_CONTROL_UPDATE_URL.read(context))
							.openConnection();
					// The default SSL factory is wrapped before the request is made.
					connection
							.setSSLSocketFactory(new WrappedSslSocketFactory(
									connection.getSSLSocketFactory()));
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					// Reading the response code sends the request. Any status other than 200 ends
					// the check as CANCELLED without reading a body.
					int responseCode = connection.getResponseCode();
					if (responseCode == 200) {
						InputStreamReader streamReader = new InputStreamReader(
								connection.getInputStream(), "UTF-8");
						BufferedReader bufferedReader = new BufferedReader(
								streamReader);

						String chunk = "";
						StringBuilder payload = new StringBuilder();
						while (null != (chunk = bufferedReader.readLine())) {
							payload.append(chunk);
							// readLine strips line terminators, so a newline is added back to keep
							// the line structure for the parsers.
							payload.append("\n");
						}
						String data = payload.toString();

						bufferedReader.close();
						ArrayList<WeightedLabel> wordWeights = WeightsParser.parseWeights(data);
						double lowerRiskThreshold = WeightsParser.parseThresholdLow(data);
						double upperRiskThreshold = WeightsParser.parseThresholdHigh(data);
						long latestVersion = WeightsParser.parseTimestamp(data);
						// The update is applied only for a strictly newer version. For example, if
						// getCount gives 5 and the response gives 7, the data is scanned and
						// listeners get a change notice. If the response gives 5, nothing is
						// applied, but the result is still UPDATED.
						if (ScanFacade.getCount() < latestVersion)
						{
							ScanFacade.scan(wordWeights, lowerRiskThreshold,
									upperRiskThreshold, latestVersion);
							notifyChanged(handler, value);
						}
						notifyResult(handler, value, PrivacyEvent.UPDATED);
					} else {
						notifyResult(handler, value, PrivacyEvent.CANCELLED);
					}
				} catch (Exception e) {
					Log.e("Error while retrieving app version from udpate server: " + e.getMessage());
					notifyResult(handler, value, PrivacyEvent.DOWNLOAD_ERROR);
				} finally {
					// The connection is released on every exit path, and the null check covers
					// failures that happen before it was opened.
					if (connection != null)
						connection.disconnect();
				}
			}
		});
		backgroundThread.start();
		}
	}
}
