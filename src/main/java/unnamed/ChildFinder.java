package unnamed;

import android.view.View;

/**
 * Finds children whose bounds relate to the parent's bounds in a requested way.
 */
public class ChildFinder {

    public final ViewBoundsProvider mHelper;
    /**
     * A single scratch object is reused by every call, and each call overwrites its bounds and
     * flags.
     */
    public BoundsCriteria mLocalTmpCoord;

    public ChildFinder(ViewBoundsProvider helper) {
        mHelper = helper;
        mLocalTmpCoord = new BoundsCriteria();
    }

    /**
     * Scans from fromIndex inclusive to toIndex exclusive, stepping by one toward toIndex. The
     * first preferred match is returned at once; otherwise the last acceptable match is returned,
     * or null. A direction of 0 turns off that check, and equal indices return null.
     */
    public View findNextView(int fromIndex, int toIndex, int preferredDirection,
            int acceptableDirection) {
        final int myStart = mHelper.getParentStart();
        final int myEnd = mHelper.getParentEnd();

        final int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View view = mHelper.getChildAt(i);
            final int start = mHelper.getChildStart(view);
            final int end = mHelper.getChildEnd(view);
            mLocalTmpCoord.setBounds(myStart, myEnd, start, end);
            if (preferredDirection != 0) {
                mLocalTmpCoord.reset();
                mLocalTmpCoord.addFlag(preferredDirection);
                if (mLocalTmpCoord.matches()) {
                    return view;
                }
            }
            if (acceptableDirection != 0) {
                mLocalTmpCoord.reset();
                mLocalTmpCoord.addFlag(acceptableDirection);
                if (mLocalTmpCoord.matches()) {
                    acceptableMatch = view;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Direction 0 always returns false.
     */
    public boolean isInDirection(View view, int direction) {
        final int myStart = mHelper.getParentStart();
        final int myEnd = mHelper.getParentEnd();
        final int viewStart = mHelper.getChildStart(view);
        final int viewEnd = mHelper.getChildEnd(view);
        mLocalTmpCoord.setBounds(myStart, myEnd, viewStart, viewEnd);
        if (direction != 0) {
            mLocalTmpCoord.reset();
            mLocalTmpCoord.addFlag(direction);
            return mLocalTmpCoord.matches();
        }
        return false;
    }

    public interface ViewBoundsProvider {
        int getChildEnd(View view);
        int getChildStart(View view);
        int getParentEnd();
        int getParentStart();
        View getChildAt(int index);
    }

    public static class BoundsCriteria {
        /**
         * The bounds of the view that is checked.
         */
        public int childStart, childEnd;

        /**
         * The bounds of the parent that the child bounds are compared with.
         */
        public int parentStart, parentEnd;

        /**
         * Requested comparisons: one 3-bit group per pair of edges, shifted by
         * 0 (child start / parent start), 4 (child start / parent end),
         * 8 (child end / parent start) or 12 (child end / parent end) bits.
         */
        public int flags = 0;

        public void addFlag(int flag) {
            flags |= flag;
        }

        /**
         * Each non-empty 3-bit group must contain the comparison result for its edge pair, and
         * empty flags match anything. Example: flags 0x6 require childStart <= parentStart, so
         * childStart 10 against parentStart 0 gives 1, and 0x6 & 1 is 0, which fails.
         */
        public boolean matches() {
            if ((flags & 0x7) != 0) {
                if ((flags & (compareDirection(childStart, parentStart) << 0)) == 0) return false;
            }
            if ((flags & 0x70) != 0) {
                if ((flags & (compareDirection(childStart, parentEnd) << 4)) == 0) {
                    return false;
                }
            }
            if ((flags & 0x700) != 0) {
                if ((flags & (compareDirection(childEnd, parentStart) << 8)) == 0) {
                    return false;
                }
            }
            if ((flags & 0x7000) != 0) {
                if ((flags & (compareDirection(childEnd, parentEnd)
                        << 12)) == 0) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns 1 if the first value is greater, 2 if both are equal, 4 otherwise.
         */
        public int compareDirection(int start, int end) {
            if (start > end) return 1;
            if (start == end) return 2;
            return 4;
        }

        /**
         * Resets the criteria
         */
        public void reset() {
            flags = 0;
        }

        /**
         * Set the values for this coordinate criteria for next match call.
         */
        public void setBounds(int parentStart, int parentEnd, int childStart, int childEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.childStart = childStart;
            this.childEnd = childEnd;
        }
    }
}
