/*
 * Holds the arguments for a deferred call. When run, it passes the atomic reference and both keys
 * to loadInto on the client reached through owner.host, with null as the second argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceUpdateRunnable implements Runnable {
  public final Owner owner;
  public final AtomicReference atomicRef;
  public final String initialKey;
  public final String prohibitedWordDeterminedKey;

  // prohibitedWord is accepted but not used.
  public ReferenceUpdateRunnable(Owner owner, AtomicReference atomicRef, String prohibitedWord, String initialKey, String prohibitedWordDeterminedKey) {
    this.owner = owner;
    this.atomicRef = atomicRef;

    this.initialKey = initialKey;
    this.prohibitedWordDeterminedKey = prohibitedWordDeterminedKey;
  }

  @Override
  public final void run() {
    // The client is looked up when the task runs, not when it is constructed.
    owner.host.getClient().loadInto(atomicRef, null, initialKey, prohibitedWordDeterminedKey);
  }
}
