/*
 * Abstract source of a Provider; requireProvider simply returns whatever getProvider gives.
 */
package unnamed;

public abstract class ProviderAccessor {
    public abstract Provider getProvider();

    public final Provider requireProvider() {
        return getProvider();
    }
}
