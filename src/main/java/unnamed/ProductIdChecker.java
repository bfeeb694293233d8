/*
 * Accepts a product id only when it is non-empty and URL-encoding it as UTF-8 leaves it unchanged;
 * "ab c" encodes to "ab+c" and is rejected.
 */
package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ProductIdChecker {

	public static boolean isValid(String productId) {
		if(productId.equals("")) {
			return false;
		}
		String productIdPart2;
		try {
			productIdPart2 = URLEncoder.encode(productId, "UTF-8");
			return productIdPart2.equals(productId);
		} catch(UnsupportedEncodingException e) {
			Log.w("UTF-8 encoding unsupported, product id not checked", e);
			// continue with validation result true
		}
		// Reached only when UTF-8 encoding fails; the id then counts as valid.
		return true;
	}
}
