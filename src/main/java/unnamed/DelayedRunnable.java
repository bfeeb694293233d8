/*
 * Runnable that captures a Scheduler and a time value, and passes both to Scheduler.runScheduled
 * when run.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
  public final Scheduler owner;
  public final long timeMillis;

  public DelayedRunnable( final Scheduler owner, final long timeMillis ) {
    this.owner = owner;
    this.timeMillis = timeMillis;
  }

  @Override
  public final void run() {
    Scheduler.runScheduled( owner, timeMillis );
  }
}
