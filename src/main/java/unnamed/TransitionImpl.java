package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Object argument is cast to ie or me, so any other type throws ClassCastException.
 */
@SuppressLint("RestrictedApi")
public class TransitionImpl extends pb {

    @Override
    public Object A(Object obj) {
        // A null argument gives null. Otherwise the object becomes the only child of a new me.
        if (obj == null) {
            return null;
        }
        me set = new me();
        set.i0((ie) obj);
        return set;
    }

    @Override
    public void a(Object obj, View view) {
        if (obj != null) {
            ((ie) obj).b(view);
        }
    }

    /**
     * Recurses through me containers down to their children. A child gets every view only when
     * hasUnsetTargets is false and l accepts its G() list.
     */
    @Override
    public void b(Object obj, ArrayList<View> arrayList) {
        ie transition = (ie) obj;
        if (transition == null) {
            return;
        }
        if (transition instanceof me) {
            me set = (me) transition;
            int count = set.l0();
            for (int i = 0; i < count; i++) {
                b(set.k0(i), arrayList);
            }
        } else if (!hasUnsetTargets(transition) && l(transition.G())) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.b(arrayList.get(i2));
            }
        }
    }

    @Override
    public void c(ViewGroup viewGroup, Object obj) {
        ke.a(viewGroup, (ie) obj);
    }

    @Override
    public boolean e(Object obj) {
        return obj instanceof ie;
    }

    @Override
    public Object g(Object obj) {
        if (obj != null) {
            return ((ie) obj).clone();
        }
        return null;
    }

    @Override
    public Object m(Object obj, Object obj2, Object obj3) {
        ie set;
        ie transition = (ie) obj;
        ie transition2 = (ie) obj2;
        ie transition3 = (ie) obj3;
        // Null arguments are dropped. If both of the first two are present, they go into one me.
        // If only one is present, it is used as is. If neither is, set stays null.
        if (transition != null && transition2 != null) {
            // play the first two transitions one after the other
            me sequence = new me();
            sequence.i0(transition);
            sequence.i0(transition2);
            sequence.q0(1);
            set = sequence;
        } else if (transition != null) {
            set = transition;
        } else {
            set = transition2 != null ? transition2 : null;
        }
        // When the third object is present, it is placed beside the result in a new me. Without
        // it, the result is returned unchanged.
        if (transition3 == null) {
            return set;
        }
        me set2 = new me();
        if (set != null) {
            set2.i0(set);
        }
        set2.i0(transition3);
        return set2;
    }

    /**
     * Always returns a new me, even when all three arguments are null. It holds only the non-null
     * ones, in argument order.
     */
    @Override
    public Object n(Object obj, Object obj2, Object obj3) {
        me set = new me();
        if (obj != null) {
            set.i0((ie) obj);
        }
        if (obj2 != null) {
            set.i0((ie) obj2);
        }
        if (obj3 != null) {
            set.i0((ie) obj3);
        }
        return set;
    }

    @Override
    public void p(Object obj, View view) {
        if (obj != null) {
            ((ie) obj).U(view);
        }
    }

    /**
     * Only children whose G() list matches arrayList in size and contents are changed. First the
     * arrayList2 views are added, then the arrayList views are removed from last to first. A null
     * arrayList2 adds nothing.
     */
    @Override
    public void q(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        ie transition = (ie) obj;
        if (transition instanceof me) {
            me set = (me) transition;
            int count = set.l0();
            for (int i = 0; i < count; i++) {
                q(set.k0(i), arrayList, arrayList2);
            }
        } else if (!hasUnsetTargets(transition)) {
            List<View> targets = transition.G();
            if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int size = arrayList2 == null ? 0 : arrayList2.size();
                for (int i3 = 0; i3 < size; i3++) {
                    transition.b(arrayList2.get(i3));
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.U(arrayList.get(size2));
                }
            }
        }
    }

    @Override
    public void u(Object obj, Rect rect) {
        if (obj != null) {
            ((ie) obj).Z(new ie.e() {});
        }
    }

    @Override
    public void v(Object obj, View view) {
        if (view != null) {
            Rect rect = new Rect();
            k(view, rect);
            ((ie) obj).Z(new ie.e() {});
        }
    }

    @Override
    public void z(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        // The set's own G() list is replaced by arrayList2 before recursing. The children are then
        // matched against arrayList.
        me set = (me) obj;
        if (set != null) {
            set.G().clear();
            set.G().addAll(arrayList2);
            q(set, arrayList, arrayList2);
        }
    }

    /**
     * True when any of D(), E() or F() fails l. Children like this are skipped by both b and q.
     */
    public static boolean hasUnsetTargets(ie transition) {
        return !l(transition.D()) || !l(transition.E()) || !l(transition.F());
    }

    @Override
    public void r(Object obj, final View view, final ArrayList<View> arrayList) {
        ((ie) obj).a(new ie.f() {
            @Override
            public void a(ie transition) {
            }

            @Override
            public void b(ie transition) {
            }

            @Override
            public void c(ie transition) {
            }

            @Override
            public void d(ie transition) {
            }

            // The listener removes itself first, so this body runs once. It then hides view (8 is
            // View.GONE) and shows each view in arrayList (0 is View.VISIBLE).
            @Override
            public void e(ie transition) {
                transition.T(this);
                view.setVisibility(8);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(0);
                }
            }
        });
    }

    @Override
    public void y(Object obj, View view, ArrayList<View> arrayList) {
        me set = (me) obj;
        List<View> targets = set.G();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            pb.d(targets, arrayList.get(i));
        }
        // The view is added to both lists, so the call to b also gives it to the children. The
        // caller's arrayList is changed.
        targets.add(view);
        arrayList.add(view);
        b(set, arrayList);
    }

    @Override
    public void t(Object obj, final Object obj2, final ArrayList<View> arrayList, final Object obj3, final ArrayList<View> arrayList2, final Object obj4, final ArrayList<View> arrayList3) {
        ((ie) obj).a(new je() {
            @Override
            public void e(ie transition) {
                // Removes this listener when e fires, so it is not kept for later runs.
                transition.T(this);
            }

            // q gets a null second list, so matching views are only removed and none are added.
            // Null objects are skipped.
            @Override
            public void c(ie transition) {
                Object obj = obj2;
                if (obj != null) {
                    TransitionImpl.this.q(obj, arrayList, (ArrayList<View>) null);
                }
                Object obj2 = obj3;
                if (obj2 != null) {
                    TransitionImpl.this.q(obj2, arrayList2, (ArrayList<View>) null);
                }
                Object obj3 = obj4;
                if (obj3 != null) {
                    TransitionImpl.this.q(obj3, arrayList3, (ArrayList<View>) null);
                }
            }
        });
    }
}
