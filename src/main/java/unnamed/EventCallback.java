/*
 * Receives result-coded events plus completion or error notices, each with a ValueHolder3.
 */
package unnamed;

public interface EventCallback {
    void onEvent(UpdateResultCode resultCode, ValueHolder3 holder);

    void onComplete(ValueHolder3 holder);

    void onError(ValueHolder3 holder);
}
