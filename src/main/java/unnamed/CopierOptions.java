package unnamed;

/**
 * Marker parameter of the FieldCopier constructors.
 */
public final class CopierOptions {}
