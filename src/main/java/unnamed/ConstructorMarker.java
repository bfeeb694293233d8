package unnamed;

/**
 * Marker parameter of the decoders' constructors.
 */
public final class ConstructorMarker {}
