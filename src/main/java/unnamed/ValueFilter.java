/*
 * Filter that accepts or rejects a value, given an opaque marker token.
 */
package unnamed;

public interface ValueFilter<R>
{

    public static interface Token
    {
    }


    public abstract boolean accept(R obj, ValueFilter.Token token);
}
