/*
 * Adds a divider drawable after each child of a RecyclerView, taken from the theme's listDivider
 * attribute. getItemOffsets reserves room equal to the divider's intrinsic height below each item
 * (orientation 1) or its intrinsic width to the right (orientation 0), and onDraw paints the
 * divider into that room for every visible child. Without a drawable, offsets are zero and nothing
 * is drawn. One Rect field is overwritten for each child during drawing.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-element attribute array, so index 0 of the TypedArray read in the constructor is
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Null when the theme lacks listDivider; getItemOffsets and onDraw both check this before
     * touching it.
     */
    private Drawable divider;

    /**
     * Only 0 or 1 once setOrientation has run; 1 selects vertical drawing, any other value
     * horizontal.
     */
    private int orientation;

    private final Rect bounds = new Rect();

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context
     *         Current context, it will be used to access resources.
     * @param orientation
     *         Divider orientation. Should be 0 (horizontal) or 1 (vertical).
     */
    public DividerItemDecoration(final Context context, final int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);

        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        // Recycled only after getDrawable has returned, so the drawable is kept and the TypedArray
        // is not used again.
        a.recycle();
        // Going through setOrientation means an orientation other than 0 or 1 makes the
        // constructor throw IllegalArgumentException.
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // 1: vertical list, the divider goes below each item.
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
        else {
            // Example: a divider 2 px wide gives each item an extra 2 px on its right edge.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    // Draws the dividers of all visible children.
    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        // A layout manager is required because drawHorizontal reads child bounds through it.
        if (parent.getLayoutManager() == null || divider == null) return;

        if (orientation == 1) {
            drawVertical(canvas, parent);
        }
        else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(final Canvas canvas, final RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // Example: width 400 with 16 px side padding gives left 16 and right 384, and the clip
            // keeps dividers out of the padding.
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        }
        else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY makes the divider follow an item during animation; e.g.
            // bounds.bottom 200, translationY 10.4, height 2 gives bottom 210 and top 208.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        // Restores the canvas saved at the start, undoing the padding clip.
        canvas.restore();
    }

    private void drawHorizontal(final Canvas canvas, final RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;

        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        }
        else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            // Example: bounds.right 300, translationX 0, width 2 gives a strip from 298 to 300
            // across the full top-to-bottom span.
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation
     *         0 (horizontal) or 1 (vertical)
     */
    public void setOrientation(final int orientation) {
        // Any value other than 0 or 1 is rejected, so orientation never holds anything else.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        this.orientation = orientation;
    }
}
