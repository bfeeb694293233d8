/*
 * Abstract file handle over a Uri; create returns a DocumentUriFile on API 19 or later and null
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public abstract class UriFile {
	public UriFile(UriFile parent) {}

	public abstract String getPath();

	public static UriFile create(Context ctx, Uri fileUri) {
		if (Build.VERSION.SDK_INT >= 19) {
			return new DocumentUriFile(null, ctx, fileUri);
		}
		return null;
	}
}
