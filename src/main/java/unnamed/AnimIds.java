package unnamed;

/**
 * Animation ids (R.anim).
 */
public final class AnimIds {
    public static final int shake = R.anim.shake;
}
