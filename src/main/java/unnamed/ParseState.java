package unnamed;

/**
 * Values a decoder hands back besides the new position.
 */
public final class ParseState {
  public int intValue;
  public long longValue;
  public Object objectValue;
}
