/*
 * Decides whether a span of text reads right to left by pairing a scanning algorithm with a
 * fallback answer. An algorithm returns 0, 1 or 2 for right-to-left, left-to-right or
 * undetermined. DirectionHeuristicBase validates the span, runs its algorithm, and on 2, or when
 * it has no algorithm, uses defaultIsRtl. FixedDirectionHeuristic falls back to a fixed flag, and
 * LocaleDirectionalityHeuristic to the default locale's layout direction.
 */
package unnamed;

import java.util.Locale;
import androidx.core.text.TextUtilsCompat;

public final class TextDirectionHeuristicsCompat {
    // Results: 0 means right-to-left, 1 left-to-right, 2 undetermined.
    public interface DirectionalityAlgorithm {
        int determineDirection(CharSequence text, int start, int count);
    }

    /**
     * Strict mapping: only the strong classes L, R and AL count, while embeddings, overrides,
     * digits and neutrals give 2.
     */
    public static int classifyDirectionality(int codePoint) {
        switch (codePoint) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Also counts embedding and override controls as strong for their direction;
     * FirstStrongDetector uses this version.
     */
    public static int classifyDirectionalityLenient(int codePoint) {
        switch (codePoint) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return 1;
            default:
                return 2;
        }
    }



    // Internal static classes
    // These classes contain various configurations of algorithm/heuristics.

    public static abstract class DirectionHeuristicBase implements DirectionHeuristic {
        public final DirectionalityAlgorithm algorithm;

        public DirectionHeuristicBase(DirectionalityAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        /**
         * Turns the three-way result into a boolean and defers to the subclass only when the text
         * gave no answer.
         */
        public final boolean evaluate(CharSequence data, int start, int count) {
            switch(algorithm.determineDirection(data, start, count)) {
                case 0: return true;
                case 1: return false;
                default: return defaultIsRtl();
            }
        }

        @Override
        public boolean isRtl(CharSequence data, int start, int count) {
            // The span must lie inside data: with length 5, start 3 and count 3, 5 minus 3 is 2,
            // which is below 3, so the call is rejected. Subtracting avoids the overflow that
            // start plus count could hit.
            if (data == null || start < 0 || count < 0 || data.length() - count < start) {
                throw new IllegalArgumentException();
            }
            // A null algorithm, as in LTR, RTL and the locale heuristic, skips the text entirely.
            if (algorithm == null) {
                return defaultIsRtl();
            }
            return evaluate(data, start, count);
        }

        public abstract boolean defaultIsRtl();
    }

    public static class FixedDirectionHeuristic extends DirectionHeuristicBase {
        public final boolean isRtl;

        public FixedDirectionHeuristic(DirectionalityAlgorithm algorithm, boolean isRtl) {
            super(algorithm);
            this.isRtl = isRtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return isRtl;
        }
    }

    public static class FirstStrongDetector implements DirectionalityAlgorithm {
        public static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        @Override
        public int determineDirection(CharSequence text, int start, int count) {
            // The loop stops at the first character that classifies as 0 or 1; for 12abc the
            // digits give 2 and the a gives 1.
            int result = 2;
            for (int charIndex = start, end = start + count;
                 (charIndex < end) && (result == 2); charIndex++) {
                result = classifyDirectionalityLenient(Character.getDirectionality(text.charAt(charIndex)));
            }
            return result;
        }
    }


    /**
     * Algorithm that decides as soon as a strong character of the preferred direction is found;
     * otherwise any strong character of the other direction decides.
     */
    public static class FirstStrongWithFallback implements DirectionalityAlgorithm {
        /**
         * Shared instance that prefers right to left.
         */
        public static final FirstStrongWithFallback INSTANCE =
                new FirstStrongWithFallback(/* rtl= */ true);

        public final boolean isRtl;

        /**
         * @param rtl true if right-to-left is the preferred direction, false if left-to-right
         */
        public FirstStrongWithFallback(boolean rtl) {
            this.isRtl = rtl;
        }

        @Override
        public int determineDirection(CharSequence text, int start, int count) {
            // hasStrong records a character of the non-preferred direction, since one of the
            // preferred direction returns at once.
            boolean hasStrong = false;
            int end = start + count;
            for (int charIndex = start; charIndex < end; charIndex++) {
                switch (classifyDirectionality(Character.getDirectionality(text.charAt(charIndex)))) {
                    case 1:
                        if (!isRtl) {
                            return 1;
                        }
                        hasStrong = true;
                        break;
                    case 0:
                        if (isRtl) {
                            return 0;
                        }
                        hasStrong = true;
                        break;
                }
            }
            // No preferred-direction character was found, so the other direction wins if any
            // strong one was seen; with isRtl true, abc returns 1 and 123 returns 2.
            if (hasStrong) {
                return isRtl ? 1 : 0;
            }
            return 2;
        }
    }

    public static class LocaleDirectionalityHeuristic extends DirectionHeuristicBase {
        public static final LocaleDirectionalityHeuristic INSTANCE =
                new LocaleDirectionalityHeuristic();

        public LocaleDirectionalityHeuristic() {
            // Passing null makes isRtl skip the text and always answer from the locale.
            super(null);
        }

        @Override
        public boolean defaultIsRtl() {
            // Reads Locale.getDefault() on each call and treats a TextUtilsCompat layout direction
            // of 1 as right to left.
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }

    /** Always returns false (left-to-right). */
    public static final DirectionHeuristic
            LTR = new FixedDirectionHeuristic(null, false);

    /** Always returns true (right-to-left). */
    public static final DirectionHeuristic
            RTL = new FixedDirectionHeuristic(null, true);

    /**
     * Uses the first strong directional character to set the value; left-to-right if there is
     * none.
     */
    public static final DirectionHeuristic
            FIRST_STRONG_LTR = new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, false);

    /**
     * Uses the first strong directional character to set the value; right-to-left if there is
     * none.
     */
    public static final DirectionHeuristic FIRST_STRONG_RTL =
            new FixedDirectionHeuristic(FirstStrongDetector.INSTANCE, true);

    // Loads the shared instances of the remaining classes.
    static {
        // Reading each INSTANCE field forces its nested class to initialize when this class loads.
        FirstStrongWithFallback fallbackAlgorithm = FirstStrongWithFallback.INSTANCE;
        LocaleDirectionalityHeuristic localeHeuristic = LocaleDirectionalityHeuristic.INSTANCE;
    }

}
