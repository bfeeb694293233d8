/*
 * Builds executors that run tasks one at a time on at most one thread, holding waiting tasks in an
 * unbounded LinkedBlockingQueue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutorFactory implements ExecutorFactory {

    public SingleThreadExecutorFactory(ExecutorFactories factories) {
    }

    public static final ExecutorService createSingleThreadExecutor(int maxCachePoolSize, ThreadFactory threadFactory, int maxKeepAliveTime) {
        ExecutorService result;
        int keepAliveTimeout = 60;

        ThreadPoolExecutor globalDatabaseUpdateExecutor = new ThreadPoolExecutor(1, 1, keepAliveTimeout, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // Lets the single thread exit after 60 idle seconds. A new thread is created from
        // threadFactory when the next task arrives.
        globalDatabaseUpdateExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor setters, so callers cannot cast back to change
        // the pool size or timeout.
        result = Executors.unconfigurableExecutorService(globalDatabaseUpdateExecutor);
        return result;
    }

    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int version) {
        return createSingleThreadExecutor(1, threadFactory, 1);
    }
}
