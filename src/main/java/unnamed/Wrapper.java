/*
 * Wraps a handle of type T; the factory reports the type it handles and wraps a given handle.
 */
package unnamed;

import java.io.IOException;

public interface Wrapper<T> {

    public interface WrapperFactory<T> {

        Class<T> getType();
        Wrapper<T> create(T handle);
    }

    T getValue() throws IOException;
    void close();
}
