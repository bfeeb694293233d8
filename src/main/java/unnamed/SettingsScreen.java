/*
 * Adds no members to ActivityProvider; it only gives that contract a separate type.
 */
package unnamed;

public interface SettingsScreen extends ActivityProvider {
}
