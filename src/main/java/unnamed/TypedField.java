/*
 * Empty generic type tying a value type to a MessageLite message type.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public class TypedField<ContainingType extends MessageLite, Type> {}
