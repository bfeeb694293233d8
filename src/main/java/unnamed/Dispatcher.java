/*
 * Declares one operation taking a request, listener, retry flag and response.
 */
package unnamed;

public interface Dispatcher {

	void handle(Request request, Channel.Listener listener, boolean withRetry, Response action);

}
