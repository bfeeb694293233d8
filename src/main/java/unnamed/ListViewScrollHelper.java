/*
 * Checks and performs ListView scrolling on every API level: from API 19 the platform calls are
 * used, and below that the result is computed from the positions of the visible children.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ListViewScrollHelper {
    public static boolean canScrollListCompat(ListView list, int direction) {
        if (Build.VERSION.SDK_INT >= 19) {
            return list.canScrollList(direction);
        } else {
            int childCount = list.getChildCount();
            if (childCount == 0) {
                return false;
            }

            int firstVisiblePosition = list.getFirstVisiblePosition();
            if (direction > 0) {
                // Index just past the last visible item, e.g. first visible 10 with 5 children
                // gives 15; more items below, or a last child reaching past the bottom padding,
                // means the list can scroll down.
                int lastVisiblePosition = firstVisiblePosition + childCount;
                int lastVisiblePixel = list.getChildAt(childCount - 1).getBottom();

                return lastVisiblePosition < list.getCount()
                        || lastVisiblePixel > list.getHeight() - list.getListPaddingBottom();
            } else {
                int firstVisiblePixel = list.getChildAt(0).getTop();

                // Scrolling up is possible when items lie above the first visible one, or when the
                // first child starts above the top padding.
                return firstVisiblePosition > 0
                        || firstVisiblePixel < list.getListPaddingTop();
            }
        }
    }

    public static void scrollListByCompat(ListView list, int y) {
        if (Build.VERSION.SDK_INT >= 19) {
            list.scrollListBy(y);
        } else {
            int firstVisiblePosition = list.getFirstVisiblePosition();
            if (firstVisiblePosition == ListView.INVALID_POSITION) {
                return;
            }

            final View firstVisibleChild = list.getChildAt(0);
            if (firstVisibleChild == null) {
                return;
            }

            // Shifts the first visible item's top by -y, e.g. top -10 and y 30 give -40, moving
            // the content up 30 pixels.
            final int newTop = firstVisibleChild.getTop() - y;
            list.setSelectionFromTop(firstVisiblePosition, newTop);
        }
    }
}
