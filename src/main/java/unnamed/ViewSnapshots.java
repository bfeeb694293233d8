/*
 * Makes an ImageView holding a bitmap snapshot of a view, offset by the parent's scroll and
 * limited to about one megapixel. The ImageView is measured and laid out at the snapshot's bounds.
 * combineAnimators merges two optional animators into one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewSnapshots {
    /**
     * These version checks are evaluated once, when the class loads.
     */
    public static final boolean isJellyBeanMr2OrLater = (Build.VERSION.SDK_INT >= 18);
    public static final boolean isKitKatOrLater = (Build.VERSION.SDK_INT >= 19);
    public static final boolean isPieOrLater = (Build.VERSION.SDK_INT >= 28);

    public static View createSnapshotView(ViewGroup viewGroup, View view, View parent) {
        Matrix matrix = new Matrix();
        // The translation undoes the parent's scroll. The same matrix is then passed to both
        // ViewCompatHelper calls and used to map the view's bounds.
        matrix.setTranslate((float) (-parent.getScrollX()), (float) (-parent.getScrollY()));
        ViewCompatHelper.setAnimationMatrix(view, matrix);
        ViewCompatHelper.setInverseMatrix(viewGroup, matrix);
        RectF rectF = new RectF(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        matrix.mapRect(rectF);
        int left = Math.round(rectF.left);
        int top = Math.round(rectF.top);
        int right = Math.round(rectF.right);
        int bottom = Math.round(rectF.bottom);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap captureViewBitmap = captureViewBitmap(view, matrix, rectF, viewGroup);
        // With a null bitmap the ImageView stays empty but is still measured and laid out at the
        // mapped bounds.
        if (captureViewBitmap != null) {
            imageView.setImageBitmap(captureViewBitmap);
        }
        // Bounds are rounded from the mapped rectangle and applied as EXACTLY specs, so the
        // ImageView's size matches the mapped rectangle.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        imageView.layout(left, top, right, bottom);
        return imageView;
    }

    public static Bitmap captureViewBitmap(View view, Matrix matrix, RectF rectF, ViewGroup viewGroup) {
        ViewGroup originalParent;
        int indexInParent;
        int scaledWidth;
        Bitmap createBitmap;
        boolean sceneRootAttached;
        boolean detached;
        // Before API 19 the view is treated as attached, so it is never moved into an overlay.
        if (isKitKatOrLater) {
            detached = !view.isAttachedToWindow();
            sceneRootAttached = viewGroup != null ? viewGroup.isAttachedToWindow() : false;
        } else {
            detached = false;
            sceneRootAttached = false;
        }
        // A detached view is drawn temporarily through the scene root's overlay.
        if (!isJellyBeanMr2OrLater || !detached) {
            originalParent = null;
            indexInParent = 0;
        } else if (!sceneRootAttached) {
            // A detached view whose scene root is not attached cannot be drawn, so no bitmap is
            // made.
            return null;
        } else {
            // The original parent and index are recorded before the overlay takes the view, so it
            // can be put back at the same position.
            originalParent = (ViewGroup) view.getParent();
            indexInParent = originalParent.indexOfChild(view);
            viewGroup.getOverlay().add(view);
        }
        int width = Math.round(rectF.width());
        int height = Math.round(rectF.height());
        // A zero-sized area gives no bitmap, but a view moved into the overlay is still restored
        // below.
        if (width > 0 && height > 0) {
            // Scale down so the bitmap holds at most 1048576 pixels.
            float min = Math.min(1.0f, 1048576.0f / ((float) (width * height)));
            scaledWidth = Math.round(((float) width) * min);
            int scaledHeight = Math.round(min * ((float) height));
            // This changes the caller's matrix: the mapped area is moved to the origin, then
            // scaled by the same factor as the bitmap.
            matrix.postTranslate(-rectF.left, -rectF.top);
            matrix.postScale(min, min);
            // On API 28 and later the drawing is recorded into a Picture and turned into a bitmap.
            // Earlier versions draw straight into an ARGB_8888 bitmap.
            if (isPieOrLater) {
                Picture picture = new Picture();
                Canvas beginRecording = picture.beginRecording(scaledWidth, scaledHeight);
                beginRecording.concat(matrix);
                view.draw(beginRecording);
                picture.endRecording();
                createBitmap = Bitmap.createBitmap(picture);
            } else {
                createBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        } else {
            createBitmap = null;
        }
        // Undoes the overlay move, putting the view back into its original parent at its old
        // index.
        if (isJellyBeanMr2OrLater && detached) {
            viewGroup.getOverlay().remove(view);
            originalParent.addView(view, indexInParent);
        }
        return createBitmap;
    }

    public static Animator combineAnimators(Animator animator, Animator otherAnimator) {
        // Either argument may be null. The other is returned as is, so two nulls give null, and
        // only two non-null animators are wrapped in an AnimatorSet that plays them together.
        if (animator == null) {
            return otherAnimator;
        }
        if (otherAnimator == null) {
            return animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, otherAnimator);
        return animatorSet;
    }
}
