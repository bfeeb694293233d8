package unnamed;

import androidx.savedstate.SavedStateRegistry;

/**
 * Exposes the SavedStateRegistry used to save and restore this owner's state.
 */
public interface SavedStateRegistryOwner
extends dc {
    public SavedStateRegistry getSavedStateRegistry();
}
