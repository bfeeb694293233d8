package unnamed;

/**
 * Descriptor of an extension field, the key type of a FieldSet.
 */
public interface ExtensionMessage<T extends ExtensionMessage<T>> extends Comparable<T> {}
