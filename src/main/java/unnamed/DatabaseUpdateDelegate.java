package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.databaseupdates.DatabaseUpdateTask;

import java.io.File;

/**
 * Binds the generic update delegate to Listener. Each apply or set method forwards to exactly one
 * Listener method.
 */
public final class DatabaseUpdateDelegate extends UpdateDelegate<Listener, StatusHolder, UpdateState, Status> {

	@Override
	public Status getInitialState() {
		// Starting state before any update status is known.
		return Status.PERMISSION_NOT_AVAILABLE;
	}

	@Override
	public UpdateState getDefaultStatus() {
		return UpdateState.DEFAULT;
	}

	@Override
	public StatusHolder createStatus(Object param) {
		return new StatusHolder(param);
	}

	@Override
	public void applyStatus(Listener callback, StatusHolder holder) {
		callback.onStatus(holder);
	}

	@Override
	public void applyError(Listener callback, StatusHolder holder) {
		callback.onError(holder);
	}

	@Override
	public void applyResult(Listener callback, Status result, StatusHolder holder) {
		callback.onResult(result, holder);
	}

	@Override
	public DatabaseUpdateTask createTask(Context context, Handler statusHandler, String uid, Object userKey, File appInternalStorage) {
		// Hands itself to the task along with the status handler, uid, user key and storage
		// directory.
		return new DatabaseUpdateTask(this, context, statusHandler, uid, userKey, appInternalStorage);
	}

	@Override
	public void setFileName(Listener callback, String fileName) {
		callback.onFileName(fileName);
	}
}
