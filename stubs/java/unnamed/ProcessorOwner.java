package unnamed;

/**
 * Stand-in for an internal of Firebase (installations), which no registry serves: the owner whose processing a forwarded runnable starts.
 */
public class ProcessorOwner {
    public boolean forced;
    public int runs;

    public static void process(ProcessorOwner owner, boolean force) {
        owner.forced = force;
        owner.runs++;
    }
}
