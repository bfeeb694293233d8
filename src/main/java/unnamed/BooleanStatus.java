/*
 * Declares two separate status queries, running and ready, for implementers.
 */
package unnamed;

public interface BooleanStatus {

	boolean isRunning();

	boolean isReady();

}
