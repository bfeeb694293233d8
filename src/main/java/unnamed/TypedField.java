package unnamed;

/**
 * Carries only its two type parameters and declares no members.
 */
public class TypedField<ContainingType extends MessageBase2, Type> {}
