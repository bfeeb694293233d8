package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds and shows a menu popup anchored to a view. The popup is created on first use and dropped
 * on dismiss, so the next show builds a fresh one from the current settings.
 */
public class MenuPopupHelper {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;

    public final int popupStyleAttr;

    public final int popupStyleDefault;

    public View anchorView;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;

    // the most recent Listener provided to setPresenterCallback()
    public MenuPresenter.MenuPresenterCallback presenterCallback;

    public boolean forceShowIcon;

    public int gravity = Gravity.START;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean overflowOnly, int popupStyleAttr,
                           int popupStyleDefault) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleDefault = popupStyleDefault;
    }

    /**
     * Uses the cascading popup only when the display's shorter side reaches the cascading
     * threshold. For example, a 1080x1920 display gives 1080. On API 17+ the real size is used,
     * which includes system decoration areas.
     */
    public final MenuPopup createPopup() {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        final Point displaySize = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(displaySize);
        } else {
            display.getSize(displaySize);
        }
        final int smallestWidth = Math.min(displaySize.x, displaySize.y);
        final int minSmallestWidthCascading = context.getResources().getDimensionPixelSize(
                Dimens.abc_cascading_menus_min_smallest_width);
        final boolean enableCascadingSubmenus = smallestWidth >= minSmallestWidthCascading;

        final MenuPopup popup;
        if (enableCascadingSubmenus) {
            popup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleDefault,
                    overflowOnly);
        } else {
            popup = new StandardMenuPopup(context, menu, anchorView, popupStyleAttr,
                    popupStyleDefault, overflowOnly);
        }

        // Assign menu for later usage.
        popup.setMenu(menu);

        // Assign callbacks.
        popup.setOnDismissListener(internalDismissListener);
        // Anchor, callback, icon flag and gravity are copied from this helper at build time. A
        // rebuilt popup therefore always reflects the latest values.
        popup.setAnchorView(anchorView);
        popup.setCallback(presenterCallback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);

        return popup;
    }

    /**
     * @param x             X coordinate, relative to the left edge of the anchor view
     * @param y             Y coordinate, relative to the top edge of the anchor view
     * @param useOffsets    {@code true} to position the popup at the given coordinates,
     *                      {@code false} to ignore them
     * @param overlapAnchor {@code true} if the popup may cover the anchor, {@code false} otherwise
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean overlapAnchor) {
        // Creates the popup here if it does not exist yet.
        final MenuPopup popup = getPopup();
        popup.setOverlapAnchor(overlapAnchor);

        if (useOffsets) {
            // Horizontal gravity uses absolute layout, so we adjust based on
            // the view's intrinsic offsets.
            final int hgrav = GravityUtils.getAbsoluteGravity(gravity, ViewUtils.getLayoutDirection(anchorView))
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            // With right gravity the x offset is taken from the anchor's right edge. For example,
            // x = 10 on a 200px-wide anchor becomes -190.
            if (hgrav == Gravity.RIGHT) {
                // Flip coordinates.
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);


            // Half of 48dp, in pixels. At density 2.0 this is 48, giving a 96px square epicenter
            // centred on (x, y).
            final int touchSlop = (int) (48 * context.getResources().getDisplayMetrics().density
                    / 2);
            popup.setEpicenterBounds(new Rect(x - touchSlop, y - touchSlop, x + touchSlop, y + touchSlop));
        }

        popup.show();
    }

    /**
     * Dismisses the menu if it is currently showing.
     */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * @return The popup menu, created on first use.
     */
    public MenuPopup getPopup() {
        if (popup == null) {
            popup = createPopup();
        }

        return popup;
    }

    /**
     * @return {@code true} if the popup menu is showing, {@code false} otherwise
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Clearing the reference makes isShowing() false and makes getPopup() build a new popup.
     */
    public void onDismissInternal() {
        // Clear the popup reference.
        popup = null;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Installed on every popup this helper creates.
     */
    public final PopupWindow.OnDismissListener internalDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onDismissInternal();
                }
            };

    /**
     * Set the anchor view for the popup menu.
     *
     * @param anchor Anchor view for the popup menu.
     */
    public void setAnchorView(View anchor) {
        // An existing popup keeps its anchor until it is dismissed and rebuilt. showAt still reads
        // this value for the right-gravity offset.
        anchorView = anchor;
    }

    /**
     * Also pushed to a live popup so the change applies without rebuilding it.
     */
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;

        if (popup != null) {
            popup.setForceShowIcon(forceShow);
        }
    }

    /**
     * Sets the relative gravity for the popup menu. The default gravity is
     * {@link Gravity#START}.
     *
     * @param gravity The desired relative gravity for the popup menu
     * @see Gravity
     */
    public void setGravity(int gravity) {
        // A popup that already exists keeps its gravity until rebuilt. showAt reads the new value
        // when computing offsets.
        this.gravity = gravity;
    }

    /**
     * Set a listener to receive a callback when the popup is dismissed.
     *
     * @param listener Listener that will be notified when the popup is dismissed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Sets a listener to receive notification of important events from this MenuPopupHelper.
     *
     * @param cb Callback to notify when MenuPopup-related menu events happen.
     */
    public void setPresenterCallback(MenuPresenter.MenuPresenterCallback cb) {
        // Also pushed to a live popup so events reach the new callback at once.
        presenterCallback = cb;

        if (popup != null) {
            popup.setCallback(cb);
        }
    }

    /**
     * Attempt to show the popup menu.
     * <p>
     * This will fail if the anchor view is {@code null}.
     */
    public void checkAnchor() {
        // Throws IllegalStateException only when the popup is not showing and there is no anchor.
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Attempt to show the popup menu.
     * <p>
     * This will fail if the anchor view is {@code null}.
     */
    public boolean tryShow() {
        // An already showing popup counts as success and is not repositioned.
        if (isShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        // Offsets are ignored and the popup may not cover the anchor.
        showAt(0, 0, false, false);
        return true;
    }

    /**
     * Attempt to show the popup menu at the specified coordinates.
     * <p>
     * This will fail if the anchor view is {@code null}.
     *
     * @param xOffset X coordinate, relative to the left edge of the anchor view
     * @param yOffset Y coordinate, relative to the top edge of the anchor view
     */
    public boolean tryShowAt(int xOffset, int yOffset) {
        if (isShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        // Offsets are used and the popup may cover the anchor.
        showAt(xOffset, yOffset, true, true);
        return true;
    }
}
