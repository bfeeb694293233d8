package unnamed;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class RequestRecord {

    @AutoValue.Builder
    public static abstract class Builder {

        public abstract RequestRecord build();

        public abstract Builder setExtras(Map<String, String> extras);

        public abstract Map<String, String> getExtras();

        /**
         * Writes go straight into the map from getExtras(), so that map must be mutable.
         */
        public final Builder putString(String key, String value) {
            this.getExtras().put(key, value);
            return this;
        }

        /**
         * Numbers are stored as decimal strings. For example, putInt(k, 42) stores "42", which
         * getInt parses back.
         */
        public final Builder putInt(String key, int value) {
            this.getExtras().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putLong(String key, long value) {
            this.getExtras().put(key, String.valueOf(value));
            return this;
        }

        public abstract Builder setMessage(String message);

        public abstract Builder setStatusCode(Integer statusCode);

        public abstract Builder setOrigin(Origin origin);

        public abstract Builder setTimestamp(long timeStamp);

        public abstract Builder setExpiryTime(long expiryTime);
    }

    public static Builder builder() {
        // Builders start with a mutable HashMap so the put helpers can write into it.
        return new RecordImpl.Builder().setExtras(new HashMap<>());
    }

    public abstract String getMessage();

    public abstract Integer getStatusCode();

    public abstract Origin getOrigin();

    public abstract long getTimestamp();

    public abstract long getExpiryTime();

    public abstract Map<String, String> getExtras();

    public final int getInt(String key) {
        String value;
        // A missing key gives 0. A stored value that is not a valid int throws
        // NumberFormatException.
        if ((value = getExtras().get(key)) != null)
            return Integer.valueOf(value);
        return 0;
    }

    public final String getString(String key) {
        String value;
        if ((value = getExtras().get(key)) != null)
            return value;
        // A missing key gives an empty string, never null.
        return "";
    }

    public final long getLong(String key) {
        String value;
        if ((value = getExtras().get(key)) != null)
            return Long.valueOf(value);
        return 0L;
    }

    /**
     * A read-only view. Changes to the backing map still show through it.
     */
    public final Map<String, String> getUnmodifiableExtras() {
        return Collections.unmodifiableMap(getExtras());
    }

    public Builder toBuilder() {
        // Extras are copied so that puts on the new builder do not alter this record.
        return new RecordImpl.Builder()
                .setMessage(getMessage())
                .setStatusCode(getStatusCode())
                .setOrigin(getOrigin())
                .setTimestamp(getTimestamp())
                .setExpiryTime(getExpiryTime())
                .setExtras(new HashMap<>(getExtras()));
    }
}
