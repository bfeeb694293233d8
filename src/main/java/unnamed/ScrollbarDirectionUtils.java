/*
 * Moves vertical scrollbars to the left across a whole view tree when the configured locale
 * language is "fa". The locale comes from the AppBase context rather than the view's own context,
 * and the walk starts at the view's root.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.telnolin.android.internal.utils.Log;

/**
 * Utility class providing methods to align scroll bars by language.
 */
public final class ScrollbarDirectionUtils {

    /**
     * Moves the scroll bars to the left when the app language is Persian.
     */
    public static void alignScrollbarsForLocale(View view) {
        try {
            Context context = AppBase.getContext();
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();

            if (config.locale.getLanguage().equals("fa")) {
                setLeftAlignedScrollbars((ViewGroup) view.getRootView());
            }
        } catch (Exception e) {
            // Any failure, including a root view that is not a ViewGroup, is only logged, and the
            // layout is left unchanged.
            Log.e("Cannot set left-align scrollbars", e);
        }
    }


    @SuppressLint({ "NewApi", "InlinedApi" })
    public static void setLeftAlignedScrollbars( ViewGroup viewGroup ) {
        viewGroup.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        // Recurses only into ViewGroup children; plain child views keep their own scrollbar
        // position.
        for ( int i = 0; i < viewGroup.getChildCount(); ++i ) {
            View child = viewGroup.getChildAt(i);
            if ( child instanceof ViewGroup ) {
                ViewGroup g = (ViewGroup) child;
                setLeftAlignedScrollbars(g);
            }
        }
    }
}
