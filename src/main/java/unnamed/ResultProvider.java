/*
 * Contract for an object that hands out a ViewModelStore.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ResultProvider {
    ViewModelStore getResult();
}
