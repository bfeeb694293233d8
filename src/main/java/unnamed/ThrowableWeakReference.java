package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
  /**
   * The hash code of {@link #get}. It is stored separately here to avoid it being lost after {@link
   * #clear} is called.
   */
  public final int identityHash;

  public ThrowableWeakReference(Throwable reference, ReferenceQueue<Throwable> referenceQueue) {
    super(reference, referenceQueue);
    identityHash = System.identityHashCode(reference);
  }

  /**
   * Equal only to another ThrowableWeakReference with the same stored hash and the same referent.
   * Two cleared references with equal hashes compare equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == null || other.getClass() != ThrowableWeakReference.class) {
      return false;
    }
    if (this == other) {
      return true;
    }
    ThrowableWeakReference that = (ThrowableWeakReference) other;
    return identityHash == that.identityHash && get() == that.get();
  }

  /**
   * Stays stable after clearing, so a dequeued reference still hashes to the same bucket.
   */
  @Override
  public final int hashCode() {
    return identityHash;
  }
}
