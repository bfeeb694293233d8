/*
 * Finds the Unsafe singleton by reading each declared field of Unsafe statically after making it
 * accessible, and returns the first value that is an Unsafe instance, or null if none is. run
 * exposes this as a privileged action.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {

	public static final Unsafe getUnsafe() throws IllegalAccessException {
		Field[] fields = Unsafe.class.getDeclaredFields();
		int count = fields.length;
		int index = 0;
		while (index < count) {
			Field field = fields[index];
			field.setAccessible(true);
			Class<Unsafe> clazz = Unsafe.class;
			Object value = field.get(null);
			if (clazz.isInstance(value))
				return (Unsafe) Unsafe.class.cast(value);
			index++;
		}

		return null;
	}

	@Override
	public final Object run() throws IllegalAccessException {
		return getUnsafe();
	}
}
