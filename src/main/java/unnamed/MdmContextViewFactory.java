package unnamed;

import android.content.Context;

/**
 * The MDM flavour adds no item of its own to the main screen.
 */
public final class MdmContextViewFactory extends ContextViewFactory {
    @Override
    public MenuItemData createView(Context context) {
        return null;
    }
}
