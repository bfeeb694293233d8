/*
 * Reports two separate boolean states: whether enabled and whether active.
 */
package unnamed;

public interface FlagSource2 {
  boolean isEnabled();
  boolean isActive();
}
