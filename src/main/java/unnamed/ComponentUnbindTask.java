package unnamed;

import android.content.ComponentName;

public final class ComponentUnbindTask implements Runnable {
    public final ConnectionTask connectionHolder;
    public final ComponentName componentName;

    public ComponentUnbindTask(ConnectionTask connectionHolder, ComponentName componentName) {
        this.connectionHolder = connectionHolder;
        this.componentName = componentName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The connection is read from the holder when the task runs, not when it is created.
        ServiceConnectionManager.unbindComponent(this.connectionHolder.connection, this.componentName);
    }
}
