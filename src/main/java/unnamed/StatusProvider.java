/*
 * Read-only status contract: four boolean state checks plus a long timestamp.
 */
package unnamed;

public interface StatusProvider {

    boolean isAvailable();

    boolean isReady();

    boolean isConnected();

    boolean isBlocked();

    long getTimestamp();

}
