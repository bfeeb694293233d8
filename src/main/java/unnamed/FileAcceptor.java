package unnamed;

import java.io.File;

/**
 * Judges one file against an item of type T under the given options.
 */
public interface FileAcceptor<T> {
    boolean accept(T item, File file, Options options);
}
