/*
 * Holds an address, body and timing values; the three-argument constructor makes a one-shot spec
 * with repeating false and interval 0, and done, which starts false, is the only mutable field.
 */
package unnamed;

public final class TimedAlarmSpec {
  public final String address;
  public final String body;
  public final long intervalMillis;
  public boolean done;
  public final long startMillis;
  public final boolean repeating;

  public TimedAlarmSpec(String address, String body, long delayMillis) {
    this(address, body, delayMillis, false, 0L);

  }

  public TimedAlarmSpec(String address, String body, long delayMillis, boolean repeat, long periodMillis) {
    this.address = address;
    this.body = body;
    this.startMillis = delayMillis;
    this.done = false;
    this.repeating = repeat;
    this.intervalMillis = periodMillis;
  }
}
