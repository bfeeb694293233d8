package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Class to log uncaught exceptions.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final ComponentContainer owner;
	public final String threadName;

	public CrashHandler(ComponentContainer owner, String threadName) {
		this.owner = owner;
		// threadName must not be null; it tags every logged crash.
		Preconditions.checkNotNull(threadName);
		this.threadName = threadName;
	}

	@Override
	public synchronized void uncaughtException(Thread thread, Throwable e) {
		owner.app.getLog().error().log(threadName, e);
	}
}
