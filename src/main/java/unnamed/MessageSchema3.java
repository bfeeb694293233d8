package unnamed;

/**
 * Per-type operations for messages of type T: create, compare, hash, merge, parse, freeze, size
 * and write.
 */
public interface MessageSchema3<T> {

    T newInstance();

    boolean isEqual(T message, T other);

    int getHashCode(T message);

    void mergeFrom(T message, T other);

    /** Merge data from a flat byte array into a message. */
    void mergeFromBytes(T message, byte[] data, int position, int limit, ParseState state);

    void makeImmutable(T message);

    boolean isInitialized(T message);

    int getSerializedSize(T message);

    void writeTo(T message, FieldWriter writer);
}
