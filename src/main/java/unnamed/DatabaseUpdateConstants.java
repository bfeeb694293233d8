package unnamed;

/**
 * Constants related to updating the database.
 */
public class DatabaseUpdateConstants {
	/** Setting that determines whether a new UDB is downloaded. */
	public static final BooleanSetting DOWNLOAD_UDB_SETTING =
			ConfigSetting.booleanSetting(qualifyName("downloadUdb"), true);


	/** Qualifies a property name of this class. */
	public static String qualifyName(String name) {
		// Prefixes the name with this package's namespace. For example, "downloadUdb" becomes the
		// full key used by DOWNLOAD_UDB_SETTING.
		return "com.telnolin.android.databaseupdates." + name;
	}
}
