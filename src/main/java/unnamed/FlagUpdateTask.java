package unnamed;

/**
 * Defers Owner.updateFlag with the captured flag, always passing true third.
 */
public final class FlagUpdateTask implements Runnable {
    public final Owner owner;
    public final Boolean flag;

    public FlagUpdateTask(Owner ok, Boolean bool) {
        this.owner = ok;
        this.flag = bool;
    }

    @Override
    public final void run() {
        Owner.updateFlag(this.owner, this.flag, true);
    }
}
