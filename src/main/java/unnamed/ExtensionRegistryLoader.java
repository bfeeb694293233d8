package unnamed;

/**
 * Loads the registry of the extensions generated into the app. The app is built with no generated
 * extensions, so the registry is the empty one.
 */
public final class ExtensionRegistryLoader {

  public static GeneratedExtensionRegistry load(Class<GeneratedExtensionRegistry> type) {
    return GeneratedExtensionRegistry.emptyInstance;
  }
}
