/*
 * Holds one object reference, fixed at construction.
 */
package unnamed;

public final class ValueHolder3 {
  public final Object value;
  
  public ValueHolder3(Object value)
  {
    this.value = value;
  }
}
