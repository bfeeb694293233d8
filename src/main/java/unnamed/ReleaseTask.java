/*
 * Runnable that releases the owner's tracker token and then clears the owner's pending field.
 */
package unnamed;

public final class ReleaseTask implements Runnable {
    public final SessionController owner;
    public final long token;

    public ReleaseTask(final SessionController owner, final long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        this.owner.component.getTracker().release(this.token);
        // Cleared only after release returns, so pending stays set if release throws.
        this.owner.pending = null;
    }
}
