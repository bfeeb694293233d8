package unnamed;

/**
 * Access to a message's unknown fields (of type T, built with B): read, size, merge and freeze.
 */
public abstract class UnknownFieldHandler<T, B> {

  public abstract T getFromMessage(Object message);

  public abstract void setToMessage(Object message, T fields);

  public abstract T merge(T destination, T source);

  public abstract int sizeOf(T fields);

  public abstract void makeImmutable(Object message);
}
