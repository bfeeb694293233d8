package unnamed;

/**
 * Looks up a {@link Result} for a given key from some data source. What type exactly the data
 * source is, is open to the implementation of the subclasses.
 */
public abstract class ResultLookup {

  /**
   * Must not return null, because getResult throws on null; return Result.failure() instead.
   */
  public abstract Result fetchResult(String fileHash);

  /**
   * Retrieves the result for the given key, failing if the subclass returned null.
   */
  public final Result getResult(String fileHash) {
    Result result = fetchResult(fileHash);
    if (result == null) {
      throw new NullPointerException("getResult returned null");
    }
    return result;
  }

  /**
   * From the factories, a success always has non-null extraData and a failure has null extraData
   * with success false.
   */
  public static final class Result {
    /**
     * Whether the {@link String} stored in {@link Result#extraData} is valid metadata or not.
     */
    public final boolean success;

    /**
     * The extra data associated with a specific result.
     */
    public final String extraData;

    public Result(boolean success, String extraData) {
      this.success = success;
      this.extraData = extraData;
    }

    public static Result withData(String extraData) {
      if (extraData == null) {
        throw new NullPointerException("extraData cannot be null");
      }
      return new Result(true, extraData);
    }

    public static Result failure() {
      return new Result(false, null);
    }

    public String getExtraData() {
      return extraData;
    }

    /**
     * @return whether the {@link String} returned by {@link Result#getExtraData()} contains valid
     *         data
     */
    public boolean isSuccess() {
      return success;
    }
  }

}
