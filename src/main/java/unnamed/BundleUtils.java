package unnamed;

import android.os.Bundle;

public final class BundleUtils {

    /**
     * Stores the value under the key "value". Double and Long keep their type; anything else,
     * Integer included, becomes its toString(). A null value throws.
     */
    public static void putValue(Bundle val, Object value) {
        if (value instanceof Double) {
            val.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            val.putLong("value", (Long) value);
        } else {
            val.putString("value", value.toString());
        }
    }

    /**
     * A missing or null field returns the default. A present value of the wrong type throws
     * instead of being converted.
     */
    public static <T> T getValue(Bundle bundle, String field, Class<T> type, T defaultValue) {
        @SuppressWarnings("unchecked") T value = (T) bundle.get(field);
        if (value == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        } else {
            throw new IllegalStateException(
                    String.format(
                            "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                            field, type.getCanonicalName(), value.getClass().getCanonicalName()));
        }
    }
}
