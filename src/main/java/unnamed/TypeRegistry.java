/*
 * Maps a class to its handler; supports tells whether getHandler applies.
 */
package unnamed;

public interface TypeRegistry {

	public boolean supports(Class<?> type);

	public TypeHandler getHandler(Class<?> type);
}
