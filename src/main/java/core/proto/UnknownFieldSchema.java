package core.proto;

/**
 * Reaches a message's unknown fields, of type T (B being the type they are built in).
 */
abstract class UnknownFieldSchema<T, B> {
    abstract T getFields(Object message);

    abstract void setFields(Object message, T fields);

    /** The fields of message followed by those of other. */
    abstract T merge(T message, T other);

    abstract int getSerializedSize(T fields);

    abstract void writeTo(T fields, Writer writer);

    abstract void makeImmutable(Object message);
}
