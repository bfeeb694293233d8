package unnamed;

/**
 * Creates new message instances from a default instance (the lite runtime's form).
 */
public class MessageSchema2 {}
