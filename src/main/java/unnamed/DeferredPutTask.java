/*
 * Captures the arguments of one put call so it can run later as a Runnable; run forwards the
 * stored key, tag, value and timestamp to the owner unchanged.
 */
package unnamed;

public final class DeferredPutTask implements Runnable {
  public final String key;
  public final Owner receiver;
  public final long timestamp;
  public final Object value;
  public final String tag;

  public DeferredPutTask(Owner owner, String key, String tag, Object value, long timestamp) {
    this.receiver = owner;
    this.key = key;
    this.tag = tag;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    this.receiver.put(this.key, this.tag, this.value, this.timestamp);
  }
}
