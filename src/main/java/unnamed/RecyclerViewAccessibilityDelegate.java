/*
 * Accessibility delegate for a RecyclerView that adds layout-manager handling on top of the base
 * behaviour, plus a nested per-item delegate. The outer delegate runs super first, then hands
 * events, node info and actions to the layout manager's L0, N0 and h1. It skips that step when
 * isComputingLayout is true or there is no layout manager. For each item view, the item delegate
 * keeps whatever delegate the view had before and forwards each callback to it, falling back to
 * the base behaviour when none is saved. For node info and actions it also consults the layout
 * manager's P0 and j1.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final RecyclerView recyclerView;
  public final RecyclerViewItemDelegate itemDelegate;

  public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // The field is still unset here, so a new item delegate gets created.
    AccessibilityDelegateCompat itemDelegate = getItemDelegate();
    if (itemDelegate != null && itemDelegate instanceof RecyclerViewItemDelegate) {
      this.itemDelegate = (RecyclerViewItemDelegate) itemDelegate;
    } else {
      this.itemDelegate = new RecyclerViewItemDelegate(this);
    }
  }

  public boolean isComputingLayout() {
    // Wraps the RecyclerView's o0 check; while it returns true, every layout-manager call in both
    // delegates is skipped.
    return recyclerView.o0();
  }

  @Override
  public void f(View host, AccessibilityEvent event) {
    super.f(host, event);

    if (!(host instanceof RecyclerView) || isComputingLayout()) {
      return;
    }
    RecyclerView rv = (RecyclerView) host;
    if (rv.getLayoutManager() != null) {
      rv.getLayoutManager().L0(event);
    }
  }

  @Override
  public void g(View host, AccessibilityNodeInfoCompat info) {
    super.g(host, info);
    if (!isComputingLayout() && recyclerView.getLayoutManager() != null) {
      recyclerView.getLayoutManager().N0(info);
    }
  }

  @Override
  public boolean j(View host, int action, Bundle args) {
    // If the base delegate handles the action, the layout manager is never asked; false comes back
    // only when neither of them handles it.
    if (super.j(host, action, args)) {
      return true;
    }
    if (!isComputingLayout() && recyclerView.getLayoutManager() != null) {
      return recyclerView.getLayoutManager().h1(action, args);
    }
    return false;
  }

  public AccessibilityDelegateCompat getItemDelegate() {
    return itemDelegate;
  }

  public static class RecyclerViewItemDelegate extends AccessibilityDelegateCompat {
    public final RecyclerViewAccessibilityDelegate parentDelegate;
    /**
     * Keyed weakly by item view, so an entry disappears once its view is collected; the values are
     * the delegates stored by saveOriginalDelegate.
     */
    public Map<View, AccessibilityDelegateCompat> viewDelegates = new WeakHashMap<>();

    public RecyclerViewItemDelegate(RecyclerViewAccessibilityDelegate delegate) {
      this.parentDelegate = delegate;
    }

    @Override
    public boolean a(View host, AccessibilityEvent event) {
      // Each forwarding override below follows this shape: use the saved delegate for the host if
      // there is one, otherwise the base behaviour.
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        return delegate.a(host, event);
      } else {
        return super.a(host, event);
      }
    }

    @Override
    public void f(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        delegate.f(host, event);
      } else {
        super.f(host, event);
      }
    }

    @Override
    public void g(View host, AccessibilityNodeInfoCompat info) {
      if (parentDelegate.isComputingLayout()
          || parentDelegate.recyclerView.getLayoutManager() == null) {
        super.g(host, info);
        return;
      }
      // P0 runs before the saved delegate or super, so any changes they make to info are applied
      // after it.
      parentDelegate.recyclerView.getLayoutManager().P0(host, info);
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        delegate.g(host, info);
      } else {
        super.g(host, info);
      }
    }

    @Override
    public boolean j(View host, int action, Bundle args) {
      if (parentDelegate.isComputingLayout()
          || parentDelegate.recyclerView.getLayoutManager() == null) {
        return super.j(host, action, args);
      }
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      // A saved delegate replaces super entirely; whichever one runs, a false result falls through
      // to the layout manager's j1.
      if (delegate != null) {
        if (delegate.j(host, action, args)) {
          return true;
        }
      } else {
        if (super.j(host, action, args)) {
          return true;
        }
      }

      RecyclerView.LayoutManager layoutManager = parentDelegate.recyclerView.getLayoutManager();
      return layoutManager.j1(host, action, args);
    }

    @Override
    public AccessibilityNodeProviderCompat b(View host) {
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        return delegate.b(host);
      } else {
        return super.b(host);
      }
    }

    @Override
    public void h(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        delegate.h(host, event);
      } else {
        super.h(host, event);
      }
    }

    @Override
    public boolean i(ViewGroup host, View child, AccessibilityEvent event) {
      // The lookup is keyed by the parent host, not by the child.
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      return delegate != null ? delegate.i(host, child, event) :
              super.i(host, child, event);
    }

    @Override
    public void l(View host, int eventType) {
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        delegate.l(host, eventType);
      } else {
        super.l(host, eventType);
      }
    }

    @Override
    public void m(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat delegate = viewDelegates.get(host);
      if (delegate != null) {
        delegate.m(host, event);
      } else {
        super.m(host, event);
      }
    }

    public AccessibilityDelegateCompat removeDelegate(View view) {
      // Returns the removed delegate, or null if no delegate was saved for the view.
      return viewDelegates.remove(view);
    }

    public void saveOriginalDelegate(View view) {
      AccessibilityDelegateCompat delegate =
              ViewCompat.l(view);
      // Skipping this delegate itself keeps forwarding from looping back into the same object; a
      // null result leaves no entry.
      if (delegate == null || delegate == this) {
        return;
      }
      viewDelegates.put(view, delegate);
    }
  }
}
