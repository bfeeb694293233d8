/*
 * A StringMapper whose lookup ignores both key and fallback and always returns null.
 */
package unnamed;

public final class NullStringMapper implements StringMapper {
    public static final StringMapper INSTANCE = new NullStringMapper();

    @Override
    public final String lookup(String key, String fallback) {
        return null;
    }
}
