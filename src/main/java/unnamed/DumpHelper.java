package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base for helpers that dump the state of a component which is both a {@link LifecycleOwner}
 * and a {@link ResultProvider}.
 */
public abstract class DumpHelper {

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void release();

    /**
     * The component's result is read once, here, and handed to the helper together with the
     * component.
     */
    public static <T extends LifecycleOwner & ResultProvider> DumpHelper create(T component) {
        return new DumpHelperImpl(component, component.getResult());
    }
}
