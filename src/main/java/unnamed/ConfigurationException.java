/*
 * Checked exception with no message or state of its own.
 */
package unnamed;

public final class ConfigurationException extends Exception {}
