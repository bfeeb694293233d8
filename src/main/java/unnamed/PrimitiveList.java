package unnamed;

/**
 * Marks a ProtoList that holds its primitive elements unboxed.
 */
public interface PrimitiveList {}
