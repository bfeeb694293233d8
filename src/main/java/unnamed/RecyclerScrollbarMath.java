/*
 * Computes scrollbar extent, offset and range for a RecyclerView from the first and last laid-out
 * child views. With smooth scrollbars off, the values are counted in items; with them on, they are
 * in pixels, estimated from the average decorated size of the laid-out children. Each method
 * returns 0 when there are no children, no items, or a null boundary view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

public class RecyclerScrollbarMath {
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientationHelper,
                                          View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                          boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Item mode: children at positions 3 and 7 give an extent of 5 items.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(
                endChild)) + 1;
        }

        final int extend = orientationHelper.getDecoratedEnd(endChild)
            - orientationHelper.getDecoratedStart(startChild);
        // Pixel mode spans from the start child's decorated start to the end child's decorated
        // end, capped at the helper's total space.
        return Math.min(orientationHelper.getTotalSpace(), extend);
    }


    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper, View
        startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled,
                                          boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }

        final int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager
            .getPosition(endChild));
        final int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager
            .getPosition(endChild));
        // In reverse layout, items before are counted from the end: 20 items with a max position
        // of 15 give 4. Otherwise the count is the lower position.
        final int itemsBefore = reverseLayout
            ? Math.max(0, state.getItemCount() - maxPosition - 1)
            : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(endChild)
            - orientationHelper.getDecoratedStart(startChild));
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
            - layoutManager.getPosition(endChild)) + 1;
        // Scales items before by the average item size and adds how far the start child lies
        // before the start padding. For example, 100 px over 5 items with 4 items before and the
        // start child at -10 with padding 0 gives round(80 + 10) = 90.
        return Math.round(itemsBefore * (laidOutArea / (float) laidOutRange)
            + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
    }


    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientationHelper,
                                         View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                         boolean smoothScrollbarEnabled ) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // smooth scrollbar enabled. try to estimate better.
        final int laidOutArea = orientationHelper.getDecoratedEnd(endChild)
            - orientationHelper.getDecoratedStart(startChild);
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
            - layoutManager.getPosition(endChild)) + 1;
        // estimate a size for full list.
        return (int) ((laidOutArea / (float) laidOutRange) * state.getItemCount());
    }

}
