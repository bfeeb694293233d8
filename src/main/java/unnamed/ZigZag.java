package unnamed;

/**
 * Base of the decoders that read the wire format.
 */
public class ZigZag {

  public ZigZag(ConstructorMarker marker) {}
}
