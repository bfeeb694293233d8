package unnamed;

/**
 * Configuration the setup manager is started with.
 */
public abstract class EngineConfig {
}
