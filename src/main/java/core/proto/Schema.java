/*
 * Per-type message operations: create, size, parse bytes between position and limit into an
 * existing message, check, compare, freeze, write and merge.
 */
package core.proto;

/**
 * Reads, writes, compares and merges messages of type T.
 */
interface Schema<T> {
    T newInstance();

    int hashCode(T message);

    int getSerializedSize(T message);

    void mergeFromBytes(T message, byte[] data, int position, int limit, ParserContext context)
            throws InvalidProtocolBufferException;

    boolean isInitialized(T message);

    boolean equalsMessage(T message, T other);

    void makeImmutable(T message);

    void writeTo(T message, Writer writer);

    void mergeFields(T message, T other);
}
