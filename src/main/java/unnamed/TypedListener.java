/*
 * Fixes GenericCallback's result type to CallbackResult, leaving only T open.
 */
package unnamed;

public interface TypedListener<T> extends GenericCallback<T, CallbackResult> {}
