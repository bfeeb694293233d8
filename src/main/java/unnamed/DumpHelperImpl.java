package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The DumpHelper of a component: dumps the component and its lifecycle state, and clears the
 * component's ViewModelStore on release.
 */
public final class DumpHelperImpl extends DumpHelper {

  public final LifecycleOwner owner;
  public final ViewModelStore store;

  public DumpHelperImpl(LifecycleOwner owner, ViewModelStore store) {
    this.owner = owner;
    this.store = store;
  }

  @Override
  public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    writer.print(prefix);
    writer.print(owner);
    writer.print(" ");
    writer.println(owner.getLifecycle().getCurrentState());
  }

  @Override
  public void release() {
    store.clear();
  }
}
