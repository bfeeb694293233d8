/*
 * Supplies a ViewGroup on request; each implementor chooses which one.
 */
package unnamed;

import android.view.ViewGroup;

public interface ContainerProvider {
    ViewGroup getViewGroup();
}
