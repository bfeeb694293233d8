/*
 * Declares the contract for a loader of data type D: start, stop, reset and cancel its work,
 * register a completion listener, dump debug state and render loaded data as text.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class AsyncLoader<D> {

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract boolean cancel();

    public abstract void registerListener(OnLoadCompleteListener<D> onLoadCompleteListener);

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

    public final void unsupportedOperation() {
        // Throwing null raises a NullPointerException, so every call ends in that exception.
        throw null;
    }

    public abstract String dataToString(D d);

    public static interface OnLoadCompleteListener<D> {
    }
}
