package core.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A message's extension values by descriptor, in field-number order. A value is the message's
 * bytes, or a LazyEntry.Field holding them.
 */
final class FieldSet implements Iterable<Map.Entry<FieldDescriptor, Object>> {
    private final TreeMap<FieldDescriptor, Object> fields = new TreeMap<>();
    private boolean immutable;

    void setField(FieldDescriptor descriptor, Object value) {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
        fields.put(descriptor, value);
    }

    void makeImmutable() {
        immutable = true;
    }

    boolean isImmutable() {
        return immutable;
    }

    /** Values of other replace those of the same descriptor here. */
    void mergeFrom(FieldSet other) {
        for (Map.Entry<FieldDescriptor, Object> entry : other.fields.entrySet()) {
            setField(entry.getKey(), entry.getValue());
        }
    }

    /** Message bytes carry no required fields, so a set of them is always initialised. */
    boolean isInitialized() {
        return true;
    }

    int getSerializedSize() {
        int size = 0;
        for (Map.Entry<FieldDescriptor, Object> entry : this) {
            // A LazyEntry's value is already its field's bytes.
            size += Writer.itemSize(entry.getKey().getNumber(), (ByteString) entry.getValue());
        }
        return size;
    }

    /** Lazily held values come as LazyEntry. */
    @Override
    public Iterator<Map.Entry<FieldDescriptor, Object>> iterator() {
        List<Map.Entry<FieldDescriptor, Object>> entries = new ArrayList<>();
        for (Map.Entry<FieldDescriptor, Object> entry : fields.entrySet()) {
            entries.add(entry.getValue() instanceof LazyEntry.Field
                    ? new LazyEntry(entry.getKey(), (LazyEntry.Field) entry.getValue()) : entry);
        }
        return entries.iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldSet && fields.equals(((FieldSet) other).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
