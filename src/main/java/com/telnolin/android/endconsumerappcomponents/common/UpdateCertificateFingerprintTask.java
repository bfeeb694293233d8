/*
 * Runs once a day as a recurring task that fetches the server certificate fingerprints from the
 * update server and stores them as the current pins. performTask only starts a
 * CertificateUpdateTask and returns, so scheduling never waits for the fetch or depends on its
 * result. doInBackground posts to the server off the main thread and leaves the body in response.
 * onPostExecute then extracts the leaf and intermediate fingerprints with regular expressions.
 * When the leaf has changed, it moves the previous pins into the INITIAL_ slots before saving the
 * new ones.
 */
package com.telnolin.android.endconsumerappcomponents.common;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.telnolin.android.commonappcomponents.CertificatePinningStorage;
import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppBase;
import unnamed.RecurringTaskResult;

public class UpdateCertificateFingerprintTask extends RecurringTask {
	@Override
	public final long computeInterval(Context context) {
		// 86400000 ms is 24 * 60 * 60 * 1000, one day.
		return 86400000L;
	}

	@Override
	public final Long computeDefaultInterval(Context context) {
		return 86400000L;
	}

	@Override
	public final RecurringTaskResult performTask(Context context) {
		new CertificateUpdateTask(context).execute();
		// The fetch runs asynchronously, so the next run is scheduled whether or not it succeeds.
		return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
	}

	public static class CertificateUpdateTask extends AsyncTask<String, String, Void> {
		/**
		 * Starts empty, so onPostExecute always has a string to match after a failed or non-200
		 * request, finds nothing, and logs the error branch.
		 */
		public String response = "";
		public final String updateUrl;

		public CertificateUpdateTask(Context context) {
			// On the update server named by the setting MainFileUrl.UPDATE_SERVER_URL.
			updateUrl = Uri.parse(MainFileUrl.UPDATE_SERVER_URL.read(context)).buildUpon()
					.encodedPath(String.format("/cgi-bin/%s.pl", AppBase.getAppId())).build().toString();
		}

		@Override
		public Void doInBackground(String... s) {
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			try {
				URL url = new URL(updateUrl);
				urlConnection = (HttpURLConnection) url.openConnection();

				// No request body is written; getResponseCode below sends the request and waits
				// for the status.
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);

				int status = urlConnection.getResponseCode();

				if (status == HttpURLConnection.HTTP_OK) {
					StringBuilder sb = new StringBuilder();
					reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
					String line;

					while ((line = reader.readLine()) != null) {
						// readLine strips line terminators, so "\n" is appended again to keep the
						// line breaks that the patterns' \s+ can match before the closing tag.
						sb.append(line).append("\n");
					}

					response = sb.toString();
				} else {
					// Clears any earlier body so that a non-200 status is never parsed.
					response = "";
				}
			} catch (IOException ex) {
				// Only logged; response keeps its previous value, "" on a first run.
				Log.e("Error while retrieving information from udpate server: " + ex.getMessage());
			} finally {
				// A failure while closing is swallowed so that disconnect still runs.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex) {
						// ignored
					}
				}

				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}

			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			// Each '.' stops at a line break, so a fingerprint must sit on the same line as its
			// label, e.g. "<extinfo>\n leafservercertificate AB:CD\n</extinfo>" yields "AB:CD".
			Matcher leafCertificateMatcher = Pattern.compile("\\<extinfo\\>\\s+leafservercertificate\\s(.*)\\s+\\<\\/extinfo\\>").matcher(response);
			Matcher intermediateCertificateMatcher = Pattern.compile("\\<extinfo\\>\\s+intermediateservercertificate\\s(.*)\\s+\\<\\/extinfo\\>").matcher(response);

			// Only the first occurrence is used; a missing tag gives null.
			String leafServerCertificateFingerPrint = leafCertificateMatcher.find() ? leafCertificateMatcher.group(1) : null;
			String intermediateServerCertificateFingerPrint = intermediateCertificateMatcher.find() ? intermediateCertificateMatcher.group(1) : null;

			// Pins change only when both fingerprints are present and the leaf differs from the
			// stored one; a changed intermediate alone is ignored.
			if(leafServerCertificateFingerPrint!=null && intermediateServerCertificateFingerPrint!=null
					&& !leafServerCertificateFingerPrint.equals(CertificatePinningStorage.LEAF_CERTIFICATE.getValue())) {

				// Leaf certificate has changed
				if(!CertificatePinningStorage.INITIAL_LEAF_CERTIFICATE.getValue().equals(CertificatePinningStorage.LEAF_CERTIFICATE.getValue())) {
					// Keeps the pin being replaced as the initial one unless it already is. For
					// example, INITIAL=A, LEAF=B with new C gives INITIAL=B, LEAF=C, while
					// INITIAL=A, LEAF=A with new C gives INITIAL=A, LEAF=C.
					CertificatePinningStorage.INITIAL_LEAF_CERTIFICATE.setValue(CertificatePinningStorage.LEAF_CERTIFICATE.getValue());
				}
				CertificatePinningStorage.LEAF_CERTIFICATE.setValue(leafServerCertificateFingerPrint);

				// Checked on its own, independently of the leaf comparison above.
				if(!CertificatePinningStorage.INITIAL_INTERMEDIATE_CERTIFICATE.getValue().equals(CertificatePinningStorage.INTERMEDIATE_CERTIFICATE.getValue())) {
					CertificatePinningStorage.INITIAL_INTERMEDIATE_CERTIFICATE.setValue(CertificatePinningStorage.INTERMEDIATE_CERTIFICATE.getValue());
				}
				CertificatePinningStorage.INTERMEDIATE_CERTIFICATE.setValue(intermediateServerCertificateFingerPrint);

				Set<String> certificates = new HashSet<>();
				certificates.add(CertificatePinningStorage.INITIAL_LEAF_CERTIFICATE.getValue());
				certificates.add(CertificatePinningStorage.INITIAL_INTERMEDIATE_CERTIFICATE.getValue());

				if(!CertificatePinningStorage.INITIAL_LEAF_CERTIFICATE.getValue().equals(CertificatePinningStorage.LEAF_CERTIFICATE)) {
					certificates.add(CertificatePinningStorage.LEAF_CERTIFICATE.getValue());
					certificates.add(CertificatePinningStorage.INTERMEDIATE_CERTIFICATE.getValue());
				}
			} else {
				// Also reached when the leaf fingerprint equals the stored one, not only when a
				// tag is missing.
				Log.e("Error while parsing information from updpate server.");
			}
		}
	}
}
