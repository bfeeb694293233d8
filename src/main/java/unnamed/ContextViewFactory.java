/*
 * Abstract factory that builds a MenuItemData from a given Android Context.
 */
package unnamed;

import android.content.Context;

public abstract class ContextViewFactory
{
    public abstract MenuItemData createView( Context context );
}
