package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.util.ArrayList;

/**
 * Overlay of a view below API 18, where views have no ViewOverlay of their own: a group laid over
 * the window's content view draws the drawables and holds the views given to it. It is added to
 * the content view while it holds anything. One overlay serves each content view.
 */
public class ViewOverlayFactory implements DrawableCallback {

  public final OverlayGroup overlayGroup;

  public ViewOverlayFactory(Context context, ViewGroup container, View hostView) {
    overlayGroup = new OverlayGroup(context, container, hostView, this);
  }

  public static ViewOverlayFactory create(View view) {
    ViewGroup container = contentView(view);
    if (container == null) {
      return null;
    }
    for (int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if (child instanceof OverlayGroup) {
        return ((OverlayGroup) child).overlay;
      }
    }
    return view instanceof ViewGroup
        ? new ViewAttachHolder(view.getContext(), container, view)
        : new ViewOverlayFactory(view.getContext(), container, view);
  }

  public static ViewOverlayFactory forContainer(ViewGroup container) {
    return create(container);
  }

  /** The window's content view above the view, or the topmost group if there is none. */
  public static ViewGroup contentView(View view) {
    View parent = view;
    while (parent != null) {
      if (parent.getId() == android.R.id.content && parent instanceof ViewGroup) {
        return (ViewGroup) parent;
      }
      ViewParent next = parent.getParent();
      if (!(next instanceof View)) {
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
      }
      parent = (View) next;
    }
    return null;
  }

  @Override
  public void onDrawableSet(Drawable drawable) {
    overlayGroup.add(drawable);
  }

  @Override
  public void onDrawableCleared(Drawable drawable) {
    overlayGroup.remove(drawable);
  }

  /** The group laid over the content view. */
  public static class OverlayGroup extends ViewGroup {

    public final ViewGroup container;
    public final View hostView;
    public final ViewOverlayFactory overlay;
    public final ArrayList<Drawable> drawables = new ArrayList<>();

    public OverlayGroup(Context context, ViewGroup container, View hostView, ViewOverlayFactory overlay) {
      super(context);
      this.container = container;
      this.hostView = hostView;
      this.overlay = overlay;
      setRight(container.getWidth());
      setBottom(container.getHeight());
    }

    public void add(Drawable drawable) {
      if (!drawables.contains(drawable)) {
        drawables.add(drawable);
        drawable.setCallback(this);
        invalidate(drawable.getBounds());
      }
      attach();
    }

    public void remove(Drawable drawable) {
      if (drawables.remove(drawable)) {
        drawable.setCallback(null);
        invalidate(drawable.getBounds());
      }
      detachIfEmpty();
    }

    public void add(View view) {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      addView(view);
      attach();
    }

    public void remove(View view) {
      removeView(view);
      detachIfEmpty();
    }

    public void attach() {
      if (getParent() == null) {
        container.addView(this);
      }
    }

    public void detachIfEmpty() {
      if (getChildCount() == 0 && drawables.isEmpty() && getParent() != null) {
        container.removeView(this);
      }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
      return super.verifyDrawable(who) || drawables.contains(who);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
      for (Drawable drawable : drawables) {
        drawable.draw(canvas);
      }
      super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {}
  }
}
