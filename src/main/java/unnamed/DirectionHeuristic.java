package unnamed;

/**
 * Decides whether a run of text is right-to-left.
 */
public interface DirectionHeuristic {

  boolean isRtl(CharSequence data, int start, int count);
}
