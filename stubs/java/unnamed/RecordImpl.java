package unnamed;

import java.util.Map;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: the value class that AutoValue makes for RequestRecord.
 */
final class RecordImpl extends RequestRecord {
    private final String message;
    private final Integer statusCode;
    private final Origin origin;
    private final long timestamp;
    private final long expiryTime;
    private final Map<String, String> extras;

    private RecordImpl(String message, Integer statusCode, Origin origin, long timestamp, long expiryTime,
            Map<String, String> extras) {
        this.message = message;
        this.statusCode = statusCode;
        this.origin = origin;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
        this.extras = extras;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Integer getStatusCode() {
        return statusCode;
    }

    @Override
    public Origin getOrigin() {
        return origin;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getExpiryTime() {
        return expiryTime;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    static final class Builder extends RequestRecord.Builder {
        private String message;
        private Integer statusCode;
        private Origin origin;
        private Long timestamp;
        private Long expiryTime;
        private Map<String, String> extras;

        @Override
        public RequestRecord build() {
            if (message == null || origin == null || timestamp == null || expiryTime == null || extras == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new RecordImpl(message, statusCode, origin, timestamp, expiryTime, extras);
        }

        @Override
        public RequestRecord.Builder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public Map<String, String> getExtras() {
            if (extras == null) {
                throw new IllegalStateException("Property \"extras\" has not been set");
            }
            return extras;
        }

        @Override
        public RequestRecord.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public RequestRecord.Builder setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        @Override
        public RequestRecord.Builder setOrigin(Origin origin) {
            this.origin = origin;
            return this;
        }

        @Override
        public RequestRecord.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public RequestRecord.Builder setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
            return this;
        }
    }
}
