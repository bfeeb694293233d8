package unnamed;

import com.bumptech.glide.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class WrapperRegistry {

  public final Map<Class<?>, Wrapper.WrapperFactory<?>> factories = new HashMap<>();

  /**
   * Fallback for objects with no matching factory. Its getType() throws, so it must not be passed
   * to register().
   */
  public static final Wrapper.WrapperFactory<?> DEFAULT_FACTORY =
      new Wrapper.WrapperFactory<Object>() {
        @Override
        public Class<Object> getType() {
          throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public Wrapper<Object> create(Object o) {
          return new DefaultWrapper(o);
        }
      };

  @SuppressWarnings("unchecked")
  public synchronized <T> Wrapper<T> wrap(T object) {
    Preconditions.checkNotNull(object);
    Wrapper.WrapperFactory<T> factory = (Wrapper.WrapperFactory<T>) factories.get(object.getClass());
    if (factory == null) {
      for (Wrapper.WrapperFactory<?> baseFactory : factories.values()) {
        if (baseFactory.getType().isAssignableFrom(object.getClass())) {
          factory = (Wrapper.WrapperFactory<T>) baseFactory;
          break;
        }
      }
    }

    return (factory == null ? (Wrapper.WrapperFactory<T>) DEFAULT_FACTORY : factory).create(object);
  }

  /**
   * A later factory for the same type replaces the earlier one.
   */
  public synchronized void register(Wrapper.WrapperFactory<?> factory) {
    factories.put(factory.getType(), factory);
  }

  public static final class DefaultWrapper implements Wrapper<Object> {

    public final Object value;

    public DefaultWrapper(Object value) {
      this.value = value;
    }

    @Override
    public Object getValue() {
      return value;
    }

    @Override
    public void close() {
      // Ignore
    }
  }
}
