package unnamed;

/**
 * Callers only query isActive; where the state comes from is up to implementations.
 */
public interface FeatureToggle {
  /**
   * Returns whether the FeatureToggle is enabled.
   */
  boolean isActive();
}
