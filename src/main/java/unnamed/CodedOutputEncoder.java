package unnamed;

/**
 * A CodedOutput that encodes into a buffer of its own.
 */
public abstract class CodedOutputEncoder extends CodedOutput {}
