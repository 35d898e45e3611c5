package core.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields a message kept without knowing them, as tag and value in the order they came. The
 * shared default instance is empty and immutable.
 */
final class UnknownFieldSetLite {
    private static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(false);

    final List<Integer> tags = new ArrayList<>();
    final List<Object> values = new ArrayList<>();
    private boolean mutable;

    private UnknownFieldSetLite(boolean mutable) {
        this.mutable = mutable;
    }

    static UnknownFieldSetLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite(true);
    }

    void addField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        tags.add(tag);
        values.add(value);
    }

    void makeImmutable() {
        mutable = false;
    }

    /** The size of the MessageSet items writeTo writes. */
    int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            size += Writer.itemSize(tags.get(i) >>> 3, (ByteString) values.get(i));
        }
        return size;
    }

    /** Each field as a MessageSet item numbered by its field number. */
    void writeTo(Writer writer) {
        for (int i = 0; i < tags.size(); i++) {
            writer.writeField(tags.get(i) >>> 3, values.get(i));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnknownFieldSetLite && tags.equals(((UnknownFieldSetLite) other).tags)
                && values.equals(((UnknownFieldSetLite) other).values);
    }

    @Override
    public int hashCode() {
        return 31 * tags.hashCode() + values.hashCode();
    }
}
