package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSignalRunnable implements Runnable {
	public final Owner owner;
	public final AtomicReference resultHolder;

	public ResultSignalRunnable(Owner owner, AtomicReference resultHolder) {
		this.owner = owner;
		this.resultHolder = resultHolder;
	}

	@Override
	public void run() {
		// notify requires holding resultHolder's monitor; without it IllegalMonitorStateException
		// is thrown.
		synchronized (resultHolder) {
			try {
				Object result = owner.app.getSettings().get(
						owner.app.getIdProvider().getId(),
						Constants.RESULT_FLAG);

				resultHolder.set(result);
			} finally {
				/* Wake up the thread waiting on resultHolder. */
				resultHolder.notify();
			}
		}
	}
}
