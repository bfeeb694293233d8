/*
 * AutoValue-generated value type: AutoValue_TransportContext implements the four getters plus
 * equals, hashCode and toString over them, and its constructor rejects null for each property.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext {
    public abstract Context getContext();
    public abstract Target getPrimary();
    public abstract Target getSecondary();
    public abstract String getBackendName();

    public static TransportContext create(Context context, Target primary, Target secondary,
            String backend) {
        return new AutoValue_TransportContext(context, primary, secondary, backend);
    }
}
