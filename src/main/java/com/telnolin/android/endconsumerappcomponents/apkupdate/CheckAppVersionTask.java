/*
 * Checks once a day for a newer app build. performTask starts an AppVersionFetchTask, which POSTs
 * to the update server on a background thread and keeps the reply text in response. onPostExecute
 * then parses it on the main thread, saves the download URL and version into AppUpdaterStorage,
 * and reports to the static listeners either a newer version or a failed check. A newer version is
 * not reported while it was ignored less than seven days ago.
 */
package com.telnolin.android.endconsumerappcomponents.apkupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBase;
import unnamed.RecurringTaskResult;

public final class CheckAppVersionTask extends RecurringTask {

	/**
	 * onCheckFailed reaches listeners on the main thread from onPostExecute. Changing the list
	 * while a dispatch loop runs throws
	 * ConcurrentModificationException.
	 */
	public static List<AppVersionListener> listeners = new ArrayList<AppVersionListener>();

    public interface AppVersionListener {
        void onNewVersionAvailable();
        void onCheckFailed();
    }

    /**
     * Same as dispatchNewVersionAvailable; both names are public and have the same effect.
     */
    public static void notifyNewVersionAvailable() {
        dispatchNewVersionAvailable();
    }

    public static void notifyCheckFailed() {
        dispatchCheckFailed();
    }

    public static void dispatchCheckFailed() {
        for (AppVersionListener l : listeners) {
            l.onCheckFailed();
        }
    }

    public static void dispatchNewVersionAvailable() {
        for (AppVersionListener l : listeners) {
            l.onNewVersionAvailable();
        }
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, used both as the interval and as its default.
     */
    private static final long MILLIS_PER_DAY = 86400000;
	@Override
	public final long computeInterval(Context context) {
		return MILLIS_PER_DAY;
	}

	@Override
	public final Long computeDefaultInterval(Context context) {
		return MILLIS_PER_DAY;
	}

	@Override
	public final RecurringTaskResult performTask(Context context) {
		// execute returns at once, so the outcome reaches callers only through the listeners, and
		// the task is rescheduled whether or not the fetch later succeeds.
		new AppVersionFetchTask(context).execute();
		return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
	}



	public static class AppVersionFetchTask extends AsyncTask<String, String, Void> {

		@Override
		public Void doInBackground(String... uri) {
			HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

			try {
				// URL_STRING was already fixed when this task was constructed.
				URL url = new URL(URL_STRING);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				// A non-200 status leaves response empty, which onPostExecute turns into a
				// JSONException and then onCheckFailed.
				if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					this.response = "";
					return null;
				}

                StringBuilder responseBuilder = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    // Lines are joined with "\n"; the extra trailing newline does not affect JSON
                    // parsing.
                    responseBuilder.append(inputLine).append("\n");
                }
                this.response = responseBuilder.toString();

			} catch (IOException e) {
                Log.e("Error while retrieving app version from udpate server: " + e.getMessage());
                // onPostExecute still runs afterwards and fails to parse the empty response,
                // which reports the failure on the main thread.
                this.response = "";
			} finally {
                // Closes the reader before disconnecting and ignores errors from close, so cleanup
                // never replaces the outcome already set.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {}
                }
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				// Runs on the main thread after doInBackground; an empty response fails right here
				// with JSONException.
				JSONObject resp = new JSONObject(response);
				// A missing "app" or "extInfo" object or field also throws JSONException, which is
				// handled below.
				String versionString = resp.getJSONObject("app").getString("version");
				String urlString = resp.getJSONObject("extInfo").getString("apkUrl");

				if (urlString == null || versionString == null) {
                    Log.e("Error while parsing version info from udpate server.");
                    notifyCheckFailed();
					return;
				}

                // Text that is not a whole number, such as "1.2", throws NumberFormatException and
                // is reported as a failed check.
                int fetchedVersion = Integer.parseInt(versionString);
				int appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

				// The URL is saved before the version comparison, so it is updated even when no
				// newer version exists.
				AppUpdaterStorage.NEWEST_AVAILABLE_APP_DOWNLOAD_URL.setValue(urlString);

				if (fetchedVersion > appVersion) {
					Long ignoreStartDate = null;
					String ignoreStartDateString = AppUpdaterStorage.NEWEST_AVAILABLE_APP_IGNORE_DATE.getValue();
					// An empty or null stored date means the user never ignored an update, so the
					// check below always reports it.
					if (ignoreStartDateString != null && ignoreStartDateString.length() > 0) {
						ignoreStartDate = Long.parseLong(ignoreStartDateString);
					}

					// An ignored update is not announced again until seven days have passed
					Long ignoreTimeMs = new Date().getTime() - (ignoreStartDate != null ? ignoreStartDate : 0);
					// 604,800,000 ms is 7 × 86,400,000. Example: ignored at 1,000,000,000,000 and
					// now 1,000,500,000,000 gives 500,000,000, which is below the limit, so the
					// update is only logged.
					if (ignoreStartDate == null || ignoreTimeMs >= 604800000L) {
						Log.i("New app version available: " + fetchedVersion);
						notifyNewVersionAvailable();
					} else {
                        Log.i("New app version available (" + fetchedVersion + ") but ignored for now.");
					}
				}

				// Saved after the listeners run, so a listener that reads
				// NEWEST_AVAILABLE_APP_VERSION inside onNewVersionAvailable still sees the
				// previous value.
				AppUpdaterStorage.NEWEST_AVAILABLE_APP_VERSION.setValue(fetchedVersion);

			} catch (final PackageManager.NameNotFoundException e) {
                Log.e("Couldn't find requried fields in response from update server: " + e.getMessage());
                notifyCheckFailed();
				e.printStackTrace();
			} catch (NumberFormatException e) {
                Log.e("Error while parsing version string from udpate server: " + e.getMessage());
                notifyCheckFailed();
			} catch (JSONException e) {
                Log.e("Couldn't parse Json response: " + e.getMessage());
                notifyCheckFailed();
				e.printStackTrace();
			}
		}

        /**
         * Written on the background thread and read in onPostExecute; it starts empty so that a
         * task that never fetched still parses as a failure.
         */
        public String response = "";
        /**
         * Built once per task from AppBase.getAppId(), on the update server named by the setting
         * MainFileUrl.UPDATE_SERVER_URL.
         */
        public final String URL_STRING = Uri.parse(MainFileUrl.UPDATE_SERVER_URL.read(unnamed.AppBase.getContext())).buildUpon()
                .encodedPath(String.format("/api/app/%s",  unnamed.AppBase.getAppId())).build().toString();

        /**
         * Used in onPostExecute to look up the installed versionCode of this package.
         */
        public Context context;
        public AppVersionFetchTask(Context context){
            this.context = context;
        }
	}
}
