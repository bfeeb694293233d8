/*
 * Builds a new ContextComponent from a context provider and a store provider each time get is
 * called. No instance is cached.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements Provider<ContextComponent> {
  public final Provider<Context> contextProvider;
  public final Provider<ComponentStore> storeProvider;

  public ProviderFactory(Provider<Context> contextProvider, Provider<ComponentStore> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override 
  public ContextComponent get() {
    return newInstance(contextProvider.get(), storeProvider.get());
  }

  public static ProviderFactory create(
      Provider<Context> contextProvider, Provider<ComponentStore> storeProvider) {
    return new ProviderFactory(contextProvider, storeProvider);
  }

  /**
   * The store is cast to ComponentStore, so an argument of any other type throws
   * ClassCastException.
   */
  public static ContextComponent newInstance(Context context, Object store) {
    return new ContextComponent(context, (ComponentStore) store);
  }
}
