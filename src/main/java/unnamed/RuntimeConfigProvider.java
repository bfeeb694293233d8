/*
 * Serves one RuntimeConfig, a DefaultRuntimeConfig wrapped by Providers, and offers static helpers
 * that initialize it or query its state through the shared instance.
 */
package unnamed;

/** Provides the shared {@link RuntimeConfig} instance. */
public final class RuntimeConfigProvider implements Provider<RuntimeConfig> {

  public static boolean initialize() {
    INSTANCE.get().initialize();
    return true;
  }

  public static boolean isInitialized() {
    return INSTANCE.get().isInitialized();
  }

  /**
   * Initialized when the class loads, before any static method can use it.
   */
  public static final RuntimeConfigProvider INSTANCE = new RuntimeConfigProvider();

  @Override
  public final RuntimeConfig get() {
    return provider.get();
  }

  public final Provider<RuntimeConfig> provider;

  public RuntimeConfigProvider() {
    Provider<RuntimeConfig> mainProvider = Providers.of(new DefaultRuntimeConfig());
    provider = Providers.wrap(mainProvider);
  }
}
