package unnamed;

import android.content.Context;
import java.util.Objects;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: the value class that AutoValue makes for TransportContext.
 */
final class AutoValue_TransportContext extends TransportContext {
    private final Context context;
    private final Target primary;
    private final Target secondary;
    private final String backendName;

    AutoValue_TransportContext(Context context, Target primary, Target secondary, String backendName) {
        this.context = context;
        this.primary = primary;
        this.secondary = secondary;
        this.backendName = backendName;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Target getPrimary() {
        return primary;
    }

    @Override
    public Target getSecondary() {
        return secondary;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext that = (TransportContext) o;
        return Objects.equals(context, that.getContext()) && Objects.equals(primary, that.getPrimary())
                && Objects.equals(secondary, that.getSecondary()) && Objects.equals(backendName, that.getBackendName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(context, primary, secondary, backendName);
    }
}
