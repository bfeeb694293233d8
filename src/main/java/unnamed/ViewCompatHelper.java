/*
 * Routes view alpha, transform, bounds and visibility-state calls to one helper object, chosen
 * once from Build.VERSION.SDK_INT when the class initializes. Every static method that uses impl
 * is a thin pass-through to that shared instance. The same static block builds a Property that
 * reads and writes the alpha value through getTranslationAlpha and setTranslationAlpha. Window ids
 * and overlays are instead chosen on each call by a separate API-18 check.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;
import androidx.core.view.ViewCompat;

public class ViewCompatHelper 
{
    public static final ViewAlphaBase impl;

    public static final Property<View, Float> translationAlphaProperty;

    static {
        int i = Build.VERSION.SDK_INT;
        // The checks run from the highest level down, so the first matching threshold wins. API 26
        // gets ViewAccessor, API 22 gets ViewBoundsSetter, API 20 gets ViewAlphaImpl, and anything
        // below 19 falls back to ViewAlphaBase.
        impl = (i >= 29) ? new ViewAccessorImpl()
             : (i >= 23) ? new ViewAccessor()
             : (i >= 22) ? new ViewBoundsSetter()
             : (i >= 21) ? new ViewUtilsImpl21()
             : (i >= 19) ? new ViewAlphaImpl()
             :             new ViewAlphaBase();

         translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
             public Float get(View object) {
                 return ViewCompatHelper.getTranslationAlpha(object);
             }

            @Override
             public void set(View object, Float value) {
                 // value is unboxed to float here, so setting a null Float through this Property
                 // throws NullPointerException.
                 ViewCompatHelper.setTranslationAlpha(object, value);
             }
         };

         new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
             public Rect get(View object) {
                 return ViewCompat.getClipBounds(object);
             }

            @Override
             public void set(View object, Rect value) {
                 ViewCompat.setClipBounds(object, value);
             }
         };
    }

    public static float getTranslationAlpha(View view)
    {
        return impl.getAlpha(view);
    }

    public static WindowIdImpl getWindowId(View view) {
        return (Build.VERSION.SDK_INT >= 18)
                ? new WindowIdApi18(view)
                : new WindowIdApi14(view.getWindowToken());
    }

    public static void clearTransform(View view) {
        impl.resetAnimations(view);
    }

    public static DrawableCallback getOverlay(View view) {
        return (Build.VERSION.SDK_INT >= 18)
                ? new OverlayWrapper(view)
                : ViewOverlayFactory.create(view);
    }


    public static void setTranslationAlpha(View view, float alpha)
    {
        impl.setAlpha(view, alpha);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        impl.transformToGlobal(view, matrix);
    }

    public static void suppressLayout(View view) {
        impl.clearAnimations(view);
    }

    public static void setInverseMatrix(View view, Matrix matrix) {
        impl.transformToLocal(view, matrix);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setBounds(view, left, top, right, bottom);
    }

    public static void setLayerType(View view, int state) {
        impl.setVisibilityState(view, state);
    }

}
