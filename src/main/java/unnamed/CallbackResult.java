package unnamed;

/**
 * The result a TypedListener answers with.
 */
public final class CallbackResult {
}
