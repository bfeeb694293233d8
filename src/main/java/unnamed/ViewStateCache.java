package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Per-view state. All four containers start empty, and the fields are final, so they are never
 * replaced.
 */
public class ViewStateCache {

    public final ArrayMap<View, ViewInfo> viewInfos = new ArrayMap<View, ViewInfo>();

    public final SparseArray<View> views = new SparseArray<View>();

    public final ViewList<View> gridAndBodyViewGroups = new ViewList<View>();

    public final ArrayMap<String, View> viewsWithId = new ArrayMap<String, View>();


}
