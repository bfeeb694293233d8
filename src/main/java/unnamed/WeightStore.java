/*
 * Stores permission weights and three settings in a SQLite database from
 * SqliteDatabaseHelper.getInstance, and reads them back. saveAll writes each label with INSERT OR
 * REPLACE, then the thres_low, thres_high and timestamp settings. Each getter runs a keyed query.
 * If the row is missing or parsing fails, the getter returns 0. Every method catches and logs its
 * exceptions instead of throwing them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telnolin.android.internal.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeightStore {
    public final SqliteDatabaseHelper database;
    /**
     * getAllPermissions fills this map in place and returns it. Entries therefore build up across
     * calls, and every caller shares the same instance.
     */
    public Map<String, Double> weights;

    public WeightStore(Context context) {
        this.weights = new HashMap();
        this.database = SqliteDatabaseHelper.getInstance(context);
    }

    public void savePermission(WeightedLabel weightedLabel) {
        try {
            // The label is upper-cased, so "camera" and "CAMERA" are stored under the same name.
            // The weight is written as its string form, so 0.5 becomes "0.5".
            this.database.runStatement("INSERT OR REPLACE INTO weights(permission_name, weight) VALUES (?,?)", new String[]{weightedLabel.getLabel().toUpperCase(), weightedLabel.getWeight() + ""});
        } catch (Exception unused) {
            Log.e("adding/updating permission failed");
        }
    }

    public void saveSetting(String str, String str2) {
        try {
            this.database.runStatement("INSERT OR REPLACE INTO settings(key, value) VALUES (?,?)", new String[]{str, str2});
        } catch (Exception unused) {
            Log.e("adding/updating setting failed");
        }
    }

    public Map<String, Double> getAllPermissions() {
        Cursor cursor = null;
        try {
            cursor = this.database.runQuery("SELECT * FROM weights", null);
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the key and column 1 is parsed as a double. A non-numeric weight
                    // throws, which stops the loop and keeps only the rows read before it.
                    this.weights.put(cursor.getString(0), Double.parseDouble(cursor.getString(1)));
                } while (cursor.moveToNext());
            }
        } catch (Exception unused) {
            Log.e("getAllPermissions failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return this.weights;
    }

    public long getTimestamp() {
        Cursor cursor = null;
        // This stays 0 when there is no timestamp row or when the value does not parse.
        long parseLong = 0L;
        try {
            cursor = this.database.runQuery("SELECT value FROM settings WHERE key=?", new String[]{"timestamp"});
            if (cursor != null && cursor.moveToFirst()) {
                parseLong = Long.parseLong(cursor.getString(0));
            }
        } catch (Exception unused) {
            Log.e("checking timestamp of last udpate failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return parseLong;
    }

    public double getThresholdHigh() {
        Cursor cursor = null;
        // This stays 0.0 when the row is missing or the value does not parse. The same holds for
        // getThresholdLow.
        double d3 = 0.0d;
        try {
            cursor = this.database.runQuery("SELECT value FROM settings WHERE key=?", new String[]{"thres_high"});
            if (cursor != null && cursor.moveToFirst()) {
                d3 = Double.parseDouble(cursor.getString(0));
            }
        } catch (Exception unused) {
            Log.e("checking timestamp of last udpate failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d3;
    }

    public double getThresholdLow() {
        Cursor cursor = null;
        double d3 = 0.0d;
        try {
            cursor = this.database.runQuery("SELECT value FROM settings WHERE key=?", new String[]{"thres_low"});
            if (cursor != null && cursor.moveToFirst()) {
                d3 = Double.parseDouble(cursor.getString(0));
            }
        } catch (Exception unused) {
            Log.e("checking timestamp of last udpate failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d3;
    }

    /**
     * The arguments are d for the low threshold, d2 for the high threshold and j for the
     * timestamp. Each write catches its own failure, so one bad row is logged and the remaining
     * writes still run.
     */
    public void saveAll(List<WeightedLabel> list, double d, double d2, long j) {
        for (WeightedLabel weightedLabel : list) {
            savePermission(weightedLabel);
        }
        saveSetting("thres_low", String.valueOf(d));
        saveSetting("thres_high", String.valueOf(d2));
        saveSetting("timestamp", String.valueOf(j));
    }
}
