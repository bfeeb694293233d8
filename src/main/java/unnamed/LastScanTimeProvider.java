/*
 * Shared supplier whose get returns TimeSource.getTime() on each call.
 */
package unnamed;

public final class LastScanTimeProvider implements ValueSupplier2 {

    public static final ValueSupplier2 instance = new LastScanTimeProvider();

    @Override
    public final Object get() {
        return TimeSource.getTime();
    }
}
