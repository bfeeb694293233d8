package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind FlagSupplier; without a flag service, off.
 */
public final class SupplierImpl implements FlagState {
    @Override
    public void refresh() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
