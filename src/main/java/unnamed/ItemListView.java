/*
 * A TransitionSet that builds itself on construction: a fade-out, then a bounds change, then a
 * fade-in.
 */
package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class ItemListView extends TransitionSet {

  public ItemListView() {
    populateItems();
  }

  public final void populateItems() {
     // Ordering 1 is sequential, so each transition waits for the one before it to end.
     setOrdering(1);
     addTransition(new Fade(2));
     addTransition(new ChangeBounds());
     addTransition(new Fade(1));
  }
}
