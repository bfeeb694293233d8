package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Couples a SavedStateRegistry with its owner, so restore can check the owner's lifecycle.
 */
public final class SavedStateRegistryController {
	public final SavedStateRegistry savedStateRegistry;

	public final SavedStateRegistryOwner owner;

	public SavedStateRegistryController(final SavedStateRegistryOwner owner) {
		this.owner = owner;
		this.savedStateRegistry = new SavedStateRegistry();
	}

	public static SavedStateRegistryController create(final SavedStateRegistryOwner owner) {
		return new SavedStateRegistryController(owner);
	}

	public SavedStateRegistry getRegistry() {
		return this.savedStateRegistry;
	}

	/**
	 * Restores the registry's state. Must be called while the owner's lifecycle is still in the INITIALIZED state.
	 *
	 * @param savedState the previously saved state
	 */
	public void performRestore(final Bundle savedState) {
		final Lifecycle lifecycle = this.owner.getLifecycle();
		// Restoring after the owner has left INITIALIZED throws instead of restoring.
		if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
			throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
		}
		// The Recreator observer is added before the registry restores, so it is already in place
		// when the restore happens.
		lifecycle.addObserver(new Recreator(this.owner));
		this.savedStateRegistry.performRestore(lifecycle, savedState);
	}

	/**
	 * Saves the registry's state.
	 *
	 * @param outBundle The out Bundle where the state will be saved
	 */
	public void performSave(final Bundle outBundle) {
		this.savedStateRegistry.performSave(outBundle);
	}
}
