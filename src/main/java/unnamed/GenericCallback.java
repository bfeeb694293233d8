package unnamed;

/**
 * A callback handed a value of type T that answers with a result of type R.
 */
public interface GenericCallback<T, R> {
}
