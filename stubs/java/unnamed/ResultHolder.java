package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a result computed on another thread and assigned to the holder.
 */
public class ResultHolder {
    public volatile Object result;

    public static Object computeResult(ResultHolder holder) {
        return holder.result;
    }
}
