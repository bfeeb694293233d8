package unnamed;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter that leaves querying and cursor swapping to the callbacks.
 */
public class CursorFilter extends Filter {

    public interface FilterCallbacks {
        /**
         * Converts the cursor into a CharSequence.
         *
         * @param cursor the cursor to convert to a CharSequence
         * @return a CharSequence representing the value
         */
        CharSequence convertToString(Cursor cursor);

        /**
         * Runs a query with the specified constraint.
         *
         * @param constraint the constraint with which the query must be filtered
         *
         * @return a Cursor representing the results of the new query
         */
        Cursor runQuery(CharSequence constraint);

        /**
         * Get the cursor currently used by these callbacks.
         * @return the cursor
         */
        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    public FilterCallbacks callbacks;

    public CursorFilter(FilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callbacks.convertToString((Cursor)resultValue);
    }

    @Override
    public Filter.FilterResults performFiltering
            (CharSequence constraint) {
        // Runs on the Filter's worker thread. A null cursor gives count 0 and null values.
        Cursor cursor = callbacks.runQuery(constraint);
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults
            (CharSequence constraint, Filter.FilterResults results) {
        // Runs on the UI thread.
        Cursor oldCursor = callbacks.getCursor();

        // A null result or the current cursor leaves the adapter's cursor unchanged.
        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor)results.values);
        }
    }
}
