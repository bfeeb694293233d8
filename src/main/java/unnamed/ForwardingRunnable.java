package unnamed;

/**
 * Captures owner and flag at construction and passes both to ProcessorOwner.process on every run.
 */
public final class ForwardingRunnable implements Runnable {

    public final ProcessorOwner owner;
    public final boolean force;

    public ForwardingRunnable(ProcessorOwner owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    /**
     * Returns a {@link Runnable} that hands the owner and flag to {@link ProcessorOwner#process}.
     */
    public static Runnable create(ProcessorOwner owner, boolean force) {
        return new ForwardingRunnable(owner, force);
    }

    @Override
    public void run() {
        ProcessorOwner.process(owner, force);
    }
}
