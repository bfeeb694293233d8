package unnamed;

/**
 * A key of the bitmap pool that can go back to its key pool (ObjectPool) once it is no longer
 * used; Glide keeps this type package-private.
 */
public interface Poolable {
    void offer();
}
