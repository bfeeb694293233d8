package unnamed;

/**
 * Implemented by classes that expose a single ResultData result.
 */
public interface ResultProvider {
    ResultData getResult();
}
