package unnamed;

/**
 * A schema that parses a message's fields from bytes up to a limit or to the end tag of a group,
 * returning the position reached.
 */
public interface ParsingMessageSchema<T> extends MessageSchema3<T> {

  int mergeFieldsFromBytes(T message, byte[] data, int position, int limit, int endGroup, ParseState state);
}
