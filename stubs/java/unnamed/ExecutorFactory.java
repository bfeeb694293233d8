package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: makes the executor a component runs its work on.
 */
public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int version);
}
