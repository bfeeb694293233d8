/*
 * Shared singleton. On each call, isReady fetches the current ReadyState from a provider that was
 * built once from a new SharedConfig through Providers.of and Providers.wrap.
 */
package unnamed;

public final class ReadyGate
implements Provider<ReadyState> {
    public static final ReadyGate INSTANCE = new ReadyGate();
    public final Provider<ReadyState> provider;

    public ReadyGate() {
        Provider provider = Providers.of(new SharedConfig());
        this.provider = Providers.wrap(provider);
    }

    public static boolean isReady() {
        return INSTANCE.get().isReady();
    }

    @Override
    public final ReadyState get() {
        return this.provider.get();
    }
}
