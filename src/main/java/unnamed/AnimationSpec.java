/*
 * Abstract contract for one animated property set: subclasses apply captured TransitionValues,
 * name the properties they capture, and compute each transition's duration.
 */
package unnamed;

import android.view.ViewGroup;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class AnimationSpec {
    public abstract void applyState(TransitionValues state);

    public abstract String[] getPropertyNames();

    public abstract long getDuration(ViewGroup sceneRoot, Transition transition, TransitionValues publicStartValues, TransitionValues publicEndValues);
}
