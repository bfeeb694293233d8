package unnamed;

import android.util.Pair;

/**
 * Stand-in for the closed library's interpolator that PairCombiner calls: the start and end of a
 * range, combined into one pair.
 */
public final class PairInterpolator {

    public static final class Start {
    }

    public static final class End {
    }

    public static Pair<Start, End> combine(Start start, End end) {
        return Pair.create(start, end);
    }
}
