package unnamed;

/**
 * Provides information whether this app is still running or
 * it has been stopped.
 */
public final class AppRunState {

	/**
	 * Volatile, so a stop on one thread is seen by isRunning on other threads. It starts true, and
	 * nothing here sets it back.
	 */
	public static volatile boolean running = true;

	public static void stop() {
		running = false;
	}

	public static boolean isRunning() {
		return running;
	}
}
