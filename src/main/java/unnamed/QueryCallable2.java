/*
 * Callable that makes sure the hub's controller is initialized and then runs a three-string query
 * on its store, returning the store's result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable2 implements Callable
{
    public final DataHub hub;
    public final String second;
    public final String third;
    public final String first;
    
    public QueryCallable2(final DataHub hub, final String first, final String second, final String third) {
        this.hub = hub;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final Object call() {
        DataHub.getController(this.hub).ensureInitialized();
        // Arguments are passed in constructor order: first, second, third.
        return DataHub.getController(this.hub).getStore().query(this.first, this.second, this.third);
    }
}
