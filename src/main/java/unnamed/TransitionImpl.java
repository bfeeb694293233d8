package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Object argument is cast to Transition or TransitionSet, so any other type throws ClassCastException.
 */
@SuppressLint("RestrictedApi")
public class TransitionImpl extends FragmentTransitionImpl {

    @Override
    public Object wrapTransitionInSet(Object obj) {
        // A null argument gives null. Otherwise the object becomes the only child of a new TransitionSet.
        if (obj == null) {
            return null;
        }
        TransitionSet set = new TransitionSet();
        set.addTransition((Transition) obj);
        return set;
    }

    @Override
    public void addTarget(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).addTarget(view);
        }
    }

    /**
     * Recurses through TransitionSet containers down to their children. A child gets every view only when
     * hasUnsetTargets is false and isNullOrEmpty accepts its getTargets() list.
     */
    @Override
    public void addTargets(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();
            for (int i = 0; i < count; i++) {
                addTargets(set.getTransitionAt(i), arrayList);
            }
        } else if (!hasUnsetTargets(transition) && isNullOrEmpty(transition.getTargets())) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget(arrayList.get(i2));
            }
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3) {
        Transition set;
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        // Null arguments are dropped. If both of the first two are present, they go into one TransitionSet.
        // If only one is present, it is used as is. If neither is, set stays null.
        if (transition != null && transition2 != null) {
            // play the first two transitions one after the other
            TransitionSet sequence = new TransitionSet();
            sequence.addTransition(transition);
            sequence.addTransition(transition2);
            sequence.setOrdering(1);
            set = sequence;
        } else if (transition != null) {
            set = transition;
        } else {
            set = transition2 != null ? transition2 : null;
        }
        // When the third object is present, it is placed beside the result in a new TransitionSet. Without
        // it, the result is returned unchanged.
        if (transition3 == null) {
            return set;
        }
        TransitionSet set2 = new TransitionSet();
        if (set != null) {
            set2.addTransition(set);
        }
        set2.addTransition(transition3);
        return set2;
    }

    /**
     * Always returns a new TransitionSet, even when all three arguments are null. It holds only the non-null
     * ones, in argument order.
     */
    @Override
    public Object mergeTransitionsTogether(Object obj, Object obj2, Object obj3) {
        TransitionSet set = new TransitionSet();
        if (obj != null) {
            set.addTransition((Transition) obj);
        }
        if (obj2 != null) {
            set.addTransition((Transition) obj2);
        }
        if (obj3 != null) {
            set.addTransition((Transition) obj3);
        }
        return set;
    }

    @Override
    public void removeTarget(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).removeTarget(view);
        }
    }

    /**
     * Only children whose getTargets() list matches arrayList in size and contents are changed. First the
     * arrayList2 views are added, then the arrayList views are removed from last to first. A null
     * arrayList2 adds nothing.
     */
    @Override
    public void replaceTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();
            for (int i = 0; i < count; i++) {
                replaceTargets(set.getTransitionAt(i), arrayList, arrayList2);
            }
        } else if (!hasUnsetTargets(transition)) {
            List<View> targets = transition.getTargets();
            if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int size = arrayList2 == null ? 0 : arrayList2.size();
                for (int i3 = 0; i3 < size; i3++) {
                    transition.addTarget(arrayList2.get(i3));
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.removeTarget(arrayList.get(size2));
                }
            }
        }
    }

    @Override
    public void setEpicenter(Object obj, Rect rect) {
        if (obj != null) {
            ((Transition) obj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void setEpicenter(Object obj, View view) {
        if (view != null) {
            Rect rect = new Rect();
            getBoundsOnScreen(view, rect);
            ((Transition) obj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void swapSharedElementTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        // The set's own getTargets() list is replaced by arrayList2 before recursing. The children are then
        // matched against arrayList.
        TransitionSet set = (TransitionSet) obj;
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(arrayList2);
            replaceTargets(set, arrayList, arrayList2);
        }
    }

    /**
     * True when any of getTargetIds(), getTargetNames() or getTargetTypes() fails isNullOrEmpty. Children like this are skipped by both addTargets and replaceTargets.
     */
    public static boolean hasUnsetTargets(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public void scheduleHideFragmentView(Object obj, final View view, final ArrayList<View> arrayList) {
        ((Transition) obj).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            // The listener removes itself first, so this body runs once. It then hides view (8 is
            // View.GONE) and shows each view in arrayList (0 is View.VISIBLE).
            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setSharedElementTargets(Object obj, View view, ArrayList<View> arrayList) {
        TransitionSet set = (TransitionSet) obj;
        List<View> targets = set.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            bfsAddViewChildren(targets, arrayList.get(i));
        }
        // The view is added to both lists, so the call to addTargets also gives it to the children. The
        // caller's arrayList is changed.
        targets.add(view);
        arrayList.add(view);
        addTargets(set, arrayList);
    }

    @Override
    public void scheduleRemoveTargets(Object obj, final Object obj2, final ArrayList<View> arrayList, final Object obj3, final ArrayList<View> arrayList2, final Object obj4, final ArrayList<View> arrayList3) {
        ((Transition) obj).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // Removes this listener when onTransitionEnd fires, so it is not kept for later runs.
                transition.removeListener(this);
            }

            // replaceTargets gets a null second list, so matching views are only removed and none are added.
            // Null objects are skipped.
            @Override
            public void onTransitionStart(Transition transition) {
                Object obj = obj2;
                if (obj != null) {
                    TransitionImpl.this.replaceTargets(obj, arrayList, (ArrayList<View>) null);
                }
                Object obj2 = obj3;
                if (obj2 != null) {
                    TransitionImpl.this.replaceTargets(obj2, arrayList2, (ArrayList<View>) null);
                }
                Object obj3 = obj4;
                if (obj3 != null) {
                    TransitionImpl.this.replaceTargets(obj3, arrayList3, (ArrayList<View>) null);
                }
            }
        });
    }
}
