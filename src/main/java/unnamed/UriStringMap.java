/*
 * Looks up values in a two-level string map, first by the full text of a Uri and then by key.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class UriStringMap {

	public final Map<String, Map<String, String>> headers;

	public UriStringMap(Map<String, Map<String, String>> headers) {
		this.headers = headers;
	}

	@Nullable
	public final String getHeader(@Nullable Uri uri, @Nullable String subsection, @Nullable String topsection, String key) {
		// A null Uri, or a Uri with no entry, yields null.
		if (uri == null)
			return null;

		String uriString = uri.toString();
		Map<String, String> topsectionMap = headers.get(uriString);
		if (topsectionMap == null)
			return null;

		// A null key becomes the text "null". In every case the inner map is queried with a string
		// equal to the key's text.
		key = String.valueOf(key);
		return topsectionMap.get(key.length() != 0 ? "".concat(key) : new String(""));
	}
}
