/*
 * Reads whether android:visibility or android:elevation were set on this helper in XML. When it is
 * attached, it copies its visibility to each referenced view and adds its elevation to their
 * translationZ. Later setVisibility and setElevation calls first update this view and then call
 * applyLayoutFeatures.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.solver.widgets.VirtualLayout;
import androidx.constraintlayout.widget.ConstraintHelper;

/**
 * Applies this view's visibility and elevation to the views it references.
 */
public abstract class ReferencedViewHelper extends ConstraintHelper {
    /**
     * Set only in init, when the XML attributes include android:visibility; with it unset,
     * referenced views keep their own visibility.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Attributes are null when the view is created from code, so both flags stay false.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    Styleables.ConstraintLayout_Layout);
            // getIndexCount covers only the attributes actually present, so a flag is set only for
            // an attribute that was written out.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                if (attr == Styleables.ConstraintLayout_Layout_android_visibility) {
                    applyVisibility = true;
                } else if (attr == Styleables.ConstraintLayout_Layout_android_elevation) {
                    applyElevation = true;
                }
            }
        }
    }

    /**
     * Does nothing here.
     */
    public void measureLayout(VirtualLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Neither flag set means there is nothing to copy, so the parent lookup is skipped.
        if (applyVisibility || applyElevation) {
            final ViewParent parent = getParent();
            // Referenced views are found by id through the parent, which requires a
            // ConstraintLayout.
            if (parent != null && parent instanceof ConstraintLayout) {
                final ConstraintLayout layout = (ConstraintLayout) parent;
                final int visibility = getVisibility();
                float elevation = 0;
                // Below Lollipop the elevation stays 0, which also disables the elevation step
                // further down.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = getElevation();
                }
                // mIds and mCount come from ConstraintHelper and hold the ids this helper
                // references.
                for (int i = 0; i < mCount; i++) {
                    final View view = layout.getViewById(mIds[i]);
                    // Ids with no matching view in the parent are skipped.
                    if (view != null) {
                        if (applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (applyElevation && elevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Adds to the view's existing translationZ rather than replacing it:
                            // with elevation 4 and a current translationZ of 2, the view ends at
                            // 6.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        // The superclass stores the new value before applyLayoutFeatures runs, so the value it
        // reads is current.
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    protected ReferencedViewHelper() {
        super(null);
    }

    public ReferencedViewHelper(Context context) {
        super(context);
    }

    public ReferencedViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferencedViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
