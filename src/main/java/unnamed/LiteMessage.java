package unnamed;

/**
 * Base of the lite messages: holds the fields the schema does not know.
 */
public abstract class LiteMessage {

  public UnknownFieldSetBuilder unknownFields = UnknownFieldSetBuilder.empty();
}
