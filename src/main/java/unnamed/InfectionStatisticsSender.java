package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

/**
 * Sends stored threat and URL-filter records to the configured server URLs. A record is deleted
 * only after the server reports receipt.
 */
public final class InfectionStatisticsSender
{

	public static String buildInfectionUrl(Context context, String action, MdmDatabase.LoggedEvent statisticsEntry)
	{
		return buildInfectionRequestUrl(context, action, statisticsEntry);
	}

	public static String buildUrlFilterUrl(Context context, String action, MdmDatabase.UrlRecord statisticsEntry)
	{
		return buildUrlFilterRequestUrl(context, action, statisticsEntry);
	}

	/**
	 * Sends unsent threat statistics to the server in a background thread.
	 * Found, removed, ignored and unignored records are processed in that order.
	 * If a server transmit failed, that queue will not be processed further. It will be continued
	 * with the next call.
	 */
	public static void sendInfections(Context context)
	{
		sendInfectionsAsync(context);
	}

	public static void sendUrlRecords(Context context)
	{
		sendUrlsAsync(context);
	}

	public static void sendHitUrls(Context context)
	{
		sendHitRecords(context);
	}

	public static void sendBlockedUrls(Context context)
	{
		sendBlockedRecords(context);
	}

	public static void sendNotBlockedUrls(Context context)
	{
		sendNotBlockedRecords(context);
	}

	public static void sendFoundInfections(Context context)
	{
		sendFoundRecords(context);
	}

	public static void sendRemovedInfections(Context context)
	{
		sendRemovedRecords(context);
	}

	public static void sendIgnoredInfections(Context context)
	{
		sendIgnoredRecords(context);
	}

	public static void sendUnignoredInfections(Context context)
	{
		sendUnignoredRecords(context);
	}

	/**
	 * Creates the request URL reporting an infection record with the given action.
	 */
	public static String buildInfectionRequestUrl(Context context, String action,
			MdmDatabase.LoggedEvent statisticsEntry)
	{
		// An empty URL is logged as an error, but the URL is still built and returned.
		String url = MdmStorage.THREAT_STATISTICS_INFECTION_URL.getValue();
		if (url.equals("")) {
			Log.e("No URL set for infection protocol!");
		}

		String deviceId = DeviceIdProvider.getDeviceId(context);
		String token = MdmStorage.DEVICE_TOKEN.getValue();

		url = UrlBuilder.replacePlaceholder(url, "action", action);
		url = UrlBuilder.replacePlaceholder(url, "imei", deviceId);
		url = UrlBuilder.replacePlaceholder(url, "token", token);
		url = UrlBuilder.replacePlaceholder(url, "filename", statisticsEntry.getFilename());
		url = UrlBuilder.replacePlaceholder(url, "signatureName", statisticsEntry.getSignatureName());
		url = UrlBuilder.replacePlaceholder(url, "signatureId", String.valueOf(statisticsEntry.getSignatureId()));
		url = UrlBuilder.replacePlaceholder(url, "packageName", statisticsEntry.getPackageName());
		url = UrlBuilder.replacePlaceholder(url, "when", statisticsEntry.getWhen().getTime().toString());

		// the URL carries the device token and id, so it is not logged
		Log.i("Finished building up request URL");
		return url;
	}

	/**
	 * Creates the request URL reporting a URL-filter record with the given action.
	 */
	public static String buildUrlFilterRequestUrl(Context context, String action,
			MdmDatabase.UrlRecord statisticsEntry)
	{
		String url = MdmStorage.THREAT_STATISTICS_WEB_FILTER_URL.getValue();
		if (url.equals("")) {
			Log.e("No URL set for URL-filter protocol!");
		}

		String deviceId = DeviceIdProvider.getDeviceId(context);
		String token = MdmStorage.DEVICE_TOKEN.getValue();

		url = UrlBuilder.replacePlaceholder(url, "action", action);
		url = UrlBuilder.replacePlaceholder(url, "imei", deviceId);
		url = UrlBuilder.replacePlaceholder(url, "token", token);
		url = UrlBuilder.replacePlaceholder(url, "url", statisticsEntry.getUrl());
		url = UrlBuilder.replacePlaceholder(url, "when", statisticsEntry.getWhen().getTime().toString());

		// the URL carries the device token and id, so it is not logged
		Log.i("Finished building up request URL");
		return url;
	}

	public static void sendInfectionsAsync(final Context context)
	{

		try {
			// The database is initialised on the calling thread before the background thread
			// starts reading the queues.
			if (!MdmDatabase.isInitialized()) {
				StartupHelper.initAll(context);
			}
			// The four queues run in this order on one new thread. A failure stops only the
			// current queue; the next queue is still tried.
			new Thread() {

				@Override
				public void run()
				{
					sendFoundInfections(context);
					sendRemovedInfections(context);
					sendIgnoredInfections(context);
					sendUnignoredInfections(context);
				}
			}.start();
		}
		catch (Exception e) {
			Log.e("could not send infection to the server ", e);
		}

	}

	public interface InfectionRecordQueue
	{
		/**
		 * Gets the next event record.
		 *
		 * @return The next record. Can be null if there are no more records.
		 */
		MdmDatabase.LoggedEvent next();

		/**
		 * Deletes the given event record.
		 */
		void delete(MdmDatabase.LoggedEvent record);

		/**
		 * Creates a URL from the given event record.
		 */
		String createUrl(MdmDatabase.LoggedEvent record);
	}

	/**
	 * Sends InfectionRecords using the given queue.
	 */
	public static void sendInfectionRecords(InfectionRecordQueue queue)
	{
		try {

			MdmDatabase.LoggedEvent record;
			// The loop ends only when next() returns null or a send fails. delete() must therefore
			// remove the record from what next() yields, or the same record is sent again.
			while ((record = queue.next()) != null) {

				// try to queue the data
				String requestUrl = queue.createUrl(record);
				boolean dataReceived = UrlBuilder.sendHttpReport(requestUrl);
				if (dataReceived) {
					// remove from database once the server has received the data
					queue.delete(record);
					Log.i("Server received data, record deleted");
				}
				else {
					// keep the entry for later sending if it could not be sent
					Log.i("Server did not receive data, record kept");
					// Stopping at the first failure keeps the remaining records in order; they are
					// retried on the next call.
					return;
				}
			}
		}
		catch (ManifestException e) {
			Log.e("Could not send infection statistics because of missing READ_PHONE_STATE permission");
			return;
		}
	}

	public static void sendFoundRecords(final Context context)
	{
		sendInfectionRecords(new InfectionRecordQueue() {

			@Override
			public MdmDatabase.LoggedEvent next()
			{
				return MdmDatabase.getNextInfection();
			}

			@Override
			public void delete(MdmDatabase.LoggedEvent record)
			{
				MdmDatabase.deleteInfection(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.LoggedEvent record)
			{
				// The action word fills the "action" placeholder. Each queue pairs its own table
				// for next and delete with its own action.
				return InfectionStatisticsSender.buildInfectionUrl(context, "found", record);
			}
		});
	}

	public static void sendIgnoredRecords(final Context context)
	{
		sendInfectionRecords(new InfectionRecordQueue() {

			@Override
			public MdmDatabase.LoggedEvent next()
			{
				return MdmDatabase.getNextIgnored();
			}

			@Override
			public void delete(MdmDatabase.LoggedEvent record)
			{
				MdmDatabase.deleteIgnored(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.LoggedEvent record)
			{
				return InfectionStatisticsSender.buildInfectionUrl(context, "ignored", record);
			}
		});
	}

	public static void sendRemovedRecords(final Context context)
	{
		sendInfectionRecords(new InfectionRecordQueue() {

			@Override
			public MdmDatabase.LoggedEvent next()
			{
				return MdmDatabase.getNextRemoval();
			}

			@Override
			public void delete(MdmDatabase.LoggedEvent record)
			{
				MdmDatabase.deleteRemoval(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.LoggedEvent record)
			{
				return InfectionStatisticsSender.buildInfectionUrl(context, "removed", record);
			}
		});
	}

	public static void sendUnignoredRecords(final Context context)
	{
		sendInfectionRecords(new InfectionRecordQueue() {

			@Override
			public MdmDatabase.LoggedEvent next()
			{
				return MdmDatabase.getNextUnignored();
			}

			@Override
			public void delete(MdmDatabase.LoggedEvent record)
			{
				MdmDatabase.deleteUnignored(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.LoggedEvent record)
			{
				return InfectionStatisticsSender.buildInfectionUrl(context, "unignored", record);
			}
		});
	}

	public interface UrlRecordQueue
	{
		/**
		 * Gets the next url record.
		 *
		 * @return The next record. Can be null if there are no more records.
		 */
		MdmDatabase.UrlRecord next();

		/**
		 * Deletes the given url record.
		 */
		void delete(MdmDatabase.UrlRecord record);

		/**
		 * Creates a URL from the given url record.
		 */
		String createUrl(MdmDatabase.UrlRecord record);
	}

	/**
	 * Sends UrlRecords using the given queue.
	 */
	public static void sendUrlRecordsFromQueue(UrlRecordQueue queue)
	{
		try {
			MdmDatabase.UrlRecord record;
			// Same loop rules as sendInfectionRecords: delete() must remove the record from what
			// next() yields, and the first failure stops this queue.
			while ((record = queue.next()) != null) {

				// try to queue the data
				String requestUrl = queue.createUrl(record);
				boolean dataReceived = UrlBuilder.sendHttpReport(requestUrl);
				if (dataReceived) {
					// remove from database once the server has received the data
					queue.delete(record);
					Log.i("Server received data, record deleted");
				}
				else {
					// keep the entry for later sending if it could not be sent
					Log.i("Server did not receive data, record kept");
					return;
				}
			}
		}
		catch (ManifestException e) {
			Log.e("Could not send url records because of missing READ_PHONE_STATE permission");
			return;
		}
	}

	public static void sendBlockedRecords(final Context context)
	{
		sendUrlRecordsFromQueue(new UrlRecordQueue() {
			@Override
			public MdmDatabase.UrlRecord next()
			{
				return MdmDatabase.getNextBlockedUrl();
			}

			@Override
			public void delete(MdmDatabase.UrlRecord record)
			{
				MdmDatabase.deleteUrlBlocked(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.UrlRecord record)
			{
				return InfectionStatisticsSender.buildUrlFilterUrl(context, "blocked", record);
			}
		});
	}

	public static void sendHitRecords(final Context context)
	{
		sendUrlRecordsFromQueue(new UrlRecordQueue() {
			@Override
			public MdmDatabase.UrlRecord next()
			{
				return MdmDatabase.getNextUrlHit();
			}

			@Override
			public void delete(MdmDatabase.UrlRecord record)
			{
				MdmDatabase.deleteUrlHit(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.UrlRecord record)
			{
				return InfectionStatisticsSender.buildUrlFilterUrl(context, "hit", record);
			}
		});
	}

	public static void sendUrlsAsync(final Context context)
	{
		try {
			if (!MdmDatabase.isInitialized()) {
				StartupHelper.initAll(context);
			}
			new Thread() {
				@Override
				public void run()
				{
					// Hit, blocked and not-blocked queues run in this order on one new thread. A
					// failure in one does not stop the next.
					sendHitUrls(context);
					sendBlockedUrls(context);
					sendNotBlockedUrls(context);
				}
			}.start();
		}
		catch (Exception e) {
			Log.e("could not send url to the server ", e);
		}
	}

	public static void sendNotBlockedRecords(final Context context)
	{
		sendUrlRecordsFromQueue(new UrlRecordQueue() {
			@Override
			public MdmDatabase.UrlRecord next()
			{
				return MdmDatabase.getNextUnblockedUrl();
			}

			@Override
			public void delete(MdmDatabase.UrlRecord record)
			{
				MdmDatabase.deleteUrlNotBlocked(record.getId());
			}

			@Override
			public String createUrl(MdmDatabase.UrlRecord record)
			{
				return InfectionStatisticsSender.buildUrlFilterUrl(context, "notblocked", record);
			}
		});
	}

	public static void sendInfectionsIfReady(final Context context)
	{

		// After setup, records are sent only while the licence is valid. Before setup, sending is
		// deferred to the listener's onPaused, which does not check that.
		if (InitialisationStorage.INIT_COMPLETED.getValue()) {
			if (ScanManager.getInstance().isLicensed()) {
				sendInfectionsAsync(context);
			}
		}
		else {
			SetupManager.getInstance().addListener(new SetupManager.SetupListener() {

				@Override
				public void onPaused()
				{
					sendInfections(context);
				}

				@Override
				public void onPoliciesAccepted()
				{
				}

				@Override
				public void onFinished()
				{
				}
			});
		}
	}

	public static void sendUrlsIfReady(final Context context)
	{

		// Same gating as sendInfectionsIfReady, applied to the URL-filter queues.
		if (InitialisationStorage.INIT_COMPLETED.getValue()) {
			if (ScanManager.getInstance().isLicensed()) {
				sendUrlsAsync(context);
			}
		}
		else {
			SetupManager.getInstance().addListener(new SetupManager.SetupListener() {
				@Override
				public void onPaused()
				{
					sendUrlRecords(context);
				}

				@Override
				public void onPoliciesAccepted()
				{
				}

				@Override
				public void onFinished()
				{
				}
			});
		}

	}
}
