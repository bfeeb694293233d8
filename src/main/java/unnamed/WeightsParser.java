/*
 * Extracts separate values from the same JSON text, and each method parses the whole string again
 * on every call. A JSONException is logged, and the method returns its default, an empty list or
 * zero, instead of throwing.
 */
package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses a JSON object string with the following structure into several properties
 * {
 *    "weights": {
 *        "<permission>": <weight>,
 *        ...
 *        },
 *    "timestamp": <long>,
 *    "thresh_low": <double>,
 *    "thres_high": <double>
 * }
 */
public class WeightsParser {

    /**
     * Returns one WeightedLabel per key of the weights object, in the order JSONObject.keys()
     * yields them.
     */
    public static ArrayList<WeightedLabel>parseWeights( String jsonString){
        ArrayList<WeightedLabel> weightedLabels = new ArrayList  ();
        try {
            JSONObject baseObject = new JSONObject( jsonString );
            JSONObject weightObject = baseObject.getJSONObject( "weights" );
            Iterator<String> keys = weightObject.keys();
            while ( keys.hasNext() ){
                String key = keys.next();
                // getDouble also accepts numeric strings, so "0.5" gives 0.5, while "abc" throws.
                double weight = weightObject.getDouble( key );
                weightedLabels.add( new WeightedLabel( key, weight ));
            }
        } catch ( JSONException e ) {
            Log.e( "JSON parsing failed, weighted permissions could not be extracted" );
        }

        return weightedLabels;
    }

    public static double parseThresholdHigh(String jsonString){
        // A missing or non-numeric thres_high returns 0.0, which cannot be told apart from a
        // stored 0.0.
        double thresholdHigh = 0.0;
        try {
            JSONObject baseObject = new JSONObject( jsonString );
            thresholdHigh = baseObject.getDouble( "thres_high" );
        } catch ( JSONException e ) {
            Log.e( "JSON parsing failed, thres_high could not be extracted" );
        }
        return thresholdHigh;
    }

    public static double parseThresholdLow (String jsonString){
        double thresholdLow = 0.0;
        try {
            JSONObject baseObject = new JSONObject( jsonString );
            thresholdLow = baseObject.getDouble( "thresh_low" );
        } catch ( JSONException e ) {
            Log.e( "JSON parsing failed, thresh_low could not be extracted" );
        }
        return thresholdLow;
    }

    public static long parseTimestamp( String jsonString){
        // getLong truncates a fractional value, so 12.9 gives 12; a missing timestamp gives 0.
        long timestamp = 0;
        try {
            JSONObject baseObject = new JSONObject( jsonString );
            timestamp = baseObject.getLong( "timestamp" );
        } catch ( JSONException e ) {
            Log.e( "JSON parsing failed, timestamp could not be extracted" );
        }
        return timestamp;
    }

}
