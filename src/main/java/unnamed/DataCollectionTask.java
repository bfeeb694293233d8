/*
 * Runnable that sets the host's default data-collection flag to a fixed value, logs when the
 * default already held that value or when the resulting actual state looks inconsistent, and then
 * has Owner refresh its data-collection state.
 */
package unnamed;

public final class DataCollectionTask implements Runnable
{
    public final Owner owner;
    public final boolean enabled;
    
    public DataCollectionTask(final Owner owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
    
    @Override
    public final void run() {
        final boolean wasEnabled = this.owner.host.isDataCollectionEnabled();
        final boolean wasDefault = this.owner.host.isDefaultDataCollectionEnabled();
        this.owner.host.setDefaultDataCollectionEnabled(this.enabled);
        if (wasDefault == this.enabled) {
            this.owner.host.getLog().debug().log("Default data collection state already set to", this.enabled);
        }
        // Warns when the actual state did not change across the update, or when the actual and
        // default states now disagree.
        if (this.owner.host.isDataCollectionEnabled() == wasEnabled || this.owner.host.isDataCollectionEnabled() != this.owner.host.isDefaultDataCollectionEnabled()) {
            this.owner.host.getLog().warn().log("Default data collection is different than actual status", this.enabled, wasEnabled);
        }
        Owner.updateDataCollection(this.owner);
    }
}
