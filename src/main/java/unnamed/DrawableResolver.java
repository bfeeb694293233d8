package unnamed;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable counterpart of AttributeResolver: reads a drawable reference from a custom
 * (res-auto) attribute of a view. A missing attribute gives null.
 */
public final class DrawableResolver {
    public static Drawable getAttributeDrawable(View view, AttributeSet attrs, String attributeName) {
        int drawableResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", attributeName, -1);
        return (drawableResource == -1) ? null :
                ResourcesCompat.getDrawable(view.getResources(), drawableResource, view.getContext().getTheme());
    }
}
