/*
 * Looks up string values for app configuration, either by pairing parallel key and value arrays or
 * by reading the "google_app_id" string resource. The resource readers return null when nothing is
 * found instead of throwing.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.StringResourceValueReader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public final class AppIdResolver
{

	/**
	 * Scans only up to the shorter array's length and returns the value at the first matching
	 * index. For example, keys {"a","b"} with values {"1"} returns null for "b". A null key
	 * matches a null entry.
	 */
	public static String findMatchingValue(String keyToFind, String keys[], String values[])
	{
		Preconditions.checkNotNull(keys);
		Preconditions.checkNotNull(values);
		for (int i = 0; i < Math.min(keys.length, values.length); i++)
		{
			String s = keys[i];
			if (keyToFind == null && s == null || keyToFind != null && keyToFind.equals(s))
			{
				return values[i];
			}
		}

		return null;
	}

	@Deprecated
	public static String readLegacyAppId(Context context, String packageName)
	{
		try
		{
			// A missing resource is turned into a null result, so callers test for null rather
			// than catching the exception.
			return (new StringResourceValueReader(context)).getString("google_app_id");
		}
		catch (Resources.NotFoundException notfoundexception)
		{
			return null;
		}
	}

	public static String getGoogleAppId(Context context, String packageName, String configName)
	{
		Preconditions.checkNotNull(context);
		// Falls back to the context's own resource package when no package is given
		return ResourceLookup.getString("google_app_id", context.getResources(),
				TextUtils.isEmpty(configName) ? ResourceLookup.getPackageName(context) : configName);
	}
}
