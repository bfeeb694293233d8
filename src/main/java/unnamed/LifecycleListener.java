package unnamed;

/**
 * Subclasses decide what to do with the ActivityProvider they are handed.
 */
public abstract class LifecycleListener {
  public abstract void handle(ActivityProvider activityProvider);
}
