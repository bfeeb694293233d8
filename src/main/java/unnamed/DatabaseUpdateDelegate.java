/*
 * Adapts the generic task callbacks to database updates. It supplies the starting state and a
 * zeroed progress value, wraps raw parameters in ValueHolder2 and builds the DatabaseUpdateTask.
 * It also routes status, error, result and file-name events to the matching DatabaseUpdateCallback
 * methods.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.databaseupdates.DatabaseUpdateTask;

import java.io.File;

/**
 * Binds the generic update task runner to DatabaseUpdateCallback. Each apply or set method forwards
 * to exactly one DatabaseUpdateCallback method.
 */
public final class DatabaseUpdateDelegate extends DatabaseTaskCallbacks<DatabaseUpdateCallback, ValueHolder2, DatabaseUpdateProgress, Status> {

	@Override
	public Status getInitialState() {
		// Reported until a task supplies a real state.
		return Status.PERMISSION_NOT_AVAILABLE;
	}

	@Override
	public DatabaseUpdateProgress getDefaultStatus() {
		// Both progress counters start at zero.
		return new DatabaseUpdateProgress(0L, 0L);
	}

	@Override
	public ValueHolder2 createStatus(Object param) {
		return new ValueHolder2(param);
	}

	@Override
	public void applyStatus(DatabaseUpdateCallback callback, ValueHolder2 holder) {
		callback.onDatabaseUpdateStarted(holder);
	}

	@Override
	public void applyError(DatabaseUpdateCallback callback, ValueHolder2 holder) {
		// Error events reach the callback as onDatabaseStepFinished.
		callback.onDatabaseStepFinished(holder);
	}

	@Override
	public void applyResult(DatabaseUpdateCallback callback, Status result, ValueHolder2 holder) {
		callback.onDatabaseUpdateResult(result, holder);
	}

	@Override
	public DatabaseUpdateTask createTask(Context context, Handler statusHandler, String uid, Object userKey, File appInternalStorage) {
		// The task is given this delegate together with the handler, uid, key and storage folder
		// it runs with.
		return new DatabaseUpdateTask(this, context, statusHandler, uid, userKey, appInternalStorage);
	}

	@Override
	public void setFileName(DatabaseUpdateCallback callback, String fileName) {
		callback.onDatabaseFileChanged(fileName);
	}

	/**
	 * The virus database lives in the app's files folder.
	 */
	public File getDatabaseFile(Context context) {
		// The path is built from a fixed name, so every call with the same context yields the same
		// file.
		return new File(context.getFilesDir(), "virus.vdb");
	}
}
