package unnamed;

import java.util.concurrent.Callable;

/**
 * Looks up {@code key} in the store of the owner's coordinator once that coordinator is ready.
 */
public final class DeferredLookupCall implements Callable {
  public final DataHub owner;
  public final String key;

  public DeferredLookupCall(DataHub owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public final Object call() {
    // Readiness is ensured first, so the lookup never runs before the coordinator is ready.
    DataHub.getCoordinator(owner).ensureReady();
    return DataHub.getCoordinator(owner).getStore().lookup(key);
  }
}
