package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnolin.android.internal.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the app's SQLite databases: opens the named file at the given schema version and runs
 * queries and statements with their values bound as parameters.
 */
public abstract class DatabaseHelperBase extends SQLiteOpenHelper {

    public DatabaseHelperBase(Context context, int version, String name) {
        super(context, name, null, version);
    }

    /**
     * Runs a query; the caller closes the cursor.
     */
    public final Cursor runQuery(String query, String[] args) {
        return getReadableDatabase().rawQuery(query, args);
    }

    /**
     * Runs a statement with its values bound; a failure is logged.
     */
    public final void runStatement(String statement, String[] args) {
        try {
            getWritableDatabase().execSQL(statement, args);
        } catch (Exception e) {
            Log.e("runStatement failed", e);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss.SSS" timestamp in local time (as STRFTIME with 'LOCALTIME'
     * gives it), or null when the text does not parse.
     */
    public static Calendar parseTimestamp(String timestamp) {
        return parse(timestamp, TimeZone.getDefault());
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss.SSS" timestamp in UTC (as DATETIME('NOW') writes it), or null
     * when the text does not parse.
     */
    public static Calendar parseCalendar(String timestamp) {
        return parse(timestamp, TimeZone.getTimeZone("UTC"));
    }

    public static Calendar parse(String timestamp, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(timestamp));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            Log.e("Cannot parse timestamp " + timestamp);
            return null;
        }
    }
}
