/*
 * Holds four public lookup tables of views: captured TransitionValues per view, and views keyed by
 * int, by long and by string; the class only creates them empty.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class ViewStateCache {

    public final ArrayMap<View, TransitionValues> viewInfos = new ArrayMap<View, TransitionValues>();

    public final SparseArray<View> views = new SparseArray<View>();

    public final LongSparseArray<View> gridAndBodyViewGroups = new LongSparseArray<View>();

    public final ArrayMap<String, View> viewsWithId = new ArrayMap<String, View>();


}
