package core.proto;

import java.util.Map;

/**
 * An extension entry whose value is held lazily: getField() gives the holder, whose getValue() is
 * the message bytes.
 */
final class LazyEntry implements Map.Entry<FieldDescriptor, Object> {
    /** Holds a value until it is asked for. */
    static final class Field {
        private final ByteString bytes;

        Field(ByteString bytes) {
            this.bytes = bytes;
        }

        ByteString getValue() {
            return bytes;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Field && bytes.equals(((Field) other).bytes);
        }

        @Override
        public int hashCode() {
            return bytes.hashCode();
        }
    }

    private final FieldDescriptor key;
    private final Field field;

    LazyEntry(FieldDescriptor key, Field field) {
        this.key = key;
        this.field = field;
    }

    Field getField() {
        return field;
    }

    @Override
    public FieldDescriptor getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return field.getValue();
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
