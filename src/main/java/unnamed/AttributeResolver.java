/*
 * Reads a custom attribute from the app's res-auto namespace for a view.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

public final class AttributeResolver {
    public static String getAttributeString(View view, AttributeSet attrs, String attributeName) {
        // The fallback -1 marks a value that is not a resource reference, so the raw attribute
        // string is returned instead.
        int descriptionResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", attributeName, -1);
        return (descriptionResource == -1) ? attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", attributeName) :
                view.getContext().getString(descriptionResource);
    }
}
