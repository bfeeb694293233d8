/*
 * View holding an icon, an int tint and text in public fields; all three constructors only
 * delegate to View, so the fields start null or 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TitledIconView extends View {

    public Drawable icon;
    public int iconTint;
    public CharSequence text;

    public TitledIconView(Context context) {
        super(context);
    }

    public TitledIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitledIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
