/*
 * Runnable that marks the request pending on its owner, schedules the owner's delay with a false
 * flag, then dispatches the request with the stored mode, duration and force flag, in that order.
 */
package unnamed;

public final class DelayedDispatch implements Runnable {
  public final Owner owner;
  public final Request request;
  public final long delayMillis;
  public final int mode;
  public final long duration;
  public final boolean force;

  public DelayedDispatch(Owner owner, Request request, long delayMillis, int mode, long duration, boolean force) {
    this.owner = owner;
    this.request = request;
    this.delayMillis = delayMillis;
    this.mode = mode;
    this.duration = duration;
    this.force = force;
  }

  @Override public final void run() {
    owner.addPending(request);
    owner.scheduleDelay(delayMillis, false);
    Owner.dispatch(owner, request, mode, duration, true, force);
  }
}
