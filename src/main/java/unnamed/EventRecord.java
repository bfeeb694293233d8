package unnamed;

import android.os.Bundle;

public final class EventRecord {

    public final String name;

    public final String origin;

    public final Bundle params;

    public final long timestamp;

    public EventRecord(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventRecord fromRecord(Record record) {
        return new EventRecord(record.name, record.origin, record.params.copyBundle(), record.timestamp);
    }

    /**
     * Wraps a shallow copy of params, so later puts on the Record's bundle don't reach this one.
     * Note that Record takes origin after the bundle.
     */
    public final Record toRecord() {
        return new Record(name, new BundleWrapper(new Bundle(params)), origin, timestamp);
    }

    @Override
    public final String toString() {
        String str = origin;
        String str2 = name;
        String valueOf = String.valueOf(params);
        // The extra 21 is the length of the three labels: 7 + 6 + 8. Null fields print as "null",
        // which String.valueOf also counts.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 21 + String.valueOf(str2).length() + valueOf.length());
        sb.append("origin=");
        sb.append(str);
        sb.append(",name=");
        sb.append(str2);
        sb.append(",params=");
        sb.append(valueOf);
        return sb.toString();
    }
}
