package unnamed;

/**
 * Marker parameter of the BackingMap views' constructors.
 */
public final class AccessMarker {}
