package unnamed;

/**
 * Fixed version string that only changes when this literal is edited.
 */
public final class AppVersion {
	public static String getVersion() {
		return "1.6.4";
	}
}
