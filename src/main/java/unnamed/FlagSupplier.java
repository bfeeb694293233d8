/*
 * Shares one FlagState through a memoizing provider that wraps a new SupplierImpl; the static
 * refresh and isEnabled helpers both go through INSTANCE.get().
 */
package unnamed;

public final class FlagSupplier implements Provider<FlagState> {

    public static final FlagSupplier INSTANCE = new FlagSupplier();
    public final Provider<FlagState> delegate;

    public FlagSupplier() {
        Provider<FlagState> provider = Providers.ofInstance(new SupplierImpl());
        delegate = Providers.memoize(provider);
    }

    public static boolean refresh() {
        FlagState flagState = INSTANCE.get();
        flagState.refresh();
        // Reports true whatever FlagState.refresh does, as long as it does not throw.
        return true;
    }

    public static boolean isEnabled() {
        FlagState flagState = INSTANCE.get();
        return flagState.isEnabled();
    }

    @Override
    public final FlagState get() {
        return this.delegate.get();
    }
}
