/*
 * Reads and replaces GeneratedMessage.unknownFields and merges two sets in arrival order;
 * SchemaUtil.mergeUnknown stores the merged set back on the message.
 */
package core.proto;

/**
 * Unknown fields of this package's messages, kept on GeneratedMessage.unknownFields.
 */
final class UnknownFieldSetLiteSchema extends UnknownFieldSchema<UnknownFieldSetLite, UnknownFieldSetLite> {
    @Override
    UnknownFieldSetLite getFields(Object message) {
        return ((GeneratedMessage) message).unknownFields;
    }

    @Override
    void setFields(Object message, UnknownFieldSetLite fields) {
        ((GeneratedMessage) message).unknownFields = fields;
    }

    @Override
    UnknownFieldSetLite merge(UnknownFieldSetLite message, UnknownFieldSetLite other) {
        // With nothing to add, the existing set is returned as is, so a message still holding the
        // shared immutable default keeps it.
        if (other.tags.isEmpty()) {
            return message;
        }
        // A fresh mutable set, because either input may be immutable. The message's fields come
        // first, then other's; tags [8] and [16, 24] give [8, 16, 24].
        UnknownFieldSetLite merged = UnknownFieldSetLite.newInstance();
        for (UnknownFieldSetLite fields : new UnknownFieldSetLite[] {message, other}) {
            for (int i = 0; i < fields.tags.size(); i++) {
                merged.addField(fields.tags.get(i), fields.values.get(i));
            }
        }
        return merged;
    }

    @Override
    int getSerializedSize(UnknownFieldSetLite fields) {
        return fields.getSerializedSize();
    }

    @Override
    void writeTo(UnknownFieldSetLite fields, Writer writer) {
        fields.writeTo(writer);
    }

    @Override
    void makeImmutable(Object message) {
        // Freezes whatever set the message holds now; the default instance is already immutable.
        getFields(message).makeImmutable();
    }
}
