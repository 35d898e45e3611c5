/*
 * Schema for messages in MessageSet form, whose content is held only as extensions and unknown
 * fields. Hashing, size, equality and merging combine the unknown-field schema with the extension
 * schema, and they consult extensions only when hasExtensions, computed once at construction, is
 * true; isInitialized, makeImmutable and writeTo use extensions whatever that flag says. Parsing
 * walks item groups of type id plus payload and stores each payload as a length-delimited unknown
 * field keyed by its type id. writeTo emits all extensions first and then the unknown fields.
 */
package core.proto;

import java.util.Iterator;
import java.util.Map;

final class MessageSchema<T> implements Schema<T> {
    private final UnknownFieldSchema<?, ?> unknownFieldSchema;
    private final boolean hasExtensions;
    private final ExtensionSchema<?> extensionSchema;
    private final ExtensionRegistryLite extensionRegistry;

    /**
     * Private, so instances come only from create.
     */
    private MessageSchema(UnknownFieldSchema<?, ?> unknownFieldSchema,
                          ExtensionSchema<?> extensionSchema,
                          ExtensionRegistryLite extensionRegistry) {
        this.unknownFieldSchema = unknownFieldSchema;
        // Fixed here, so what hashCode, getSerializedSize, equalsMessage and mergeFields do with
        // extensions is decided once per schema.
        this.hasExtensions = extensionSchema.hasExtensions(extensionRegistry);
        this.extensionSchema = extensionSchema;
        this.extensionRegistry = extensionRegistry;
    }

    static <T> MessageSchema<T> create(
            UnknownFieldSchema<?, ?> unknownFieldSchema,
            ExtensionSchema<?> extensionSchema,
            ExtensionRegistryLite extensionRegistry) {
        return new MessageSchema<T>(unknownFieldSchema, extensionSchema, extensionRegistry);
    }

    @Override
    public T newInstance() {
        // The cast to T is unchecked, so a builder of some other type fails only where the result
        // is later used as T.
        return (T) extensionRegistry.newBuilderForType().buildPartial();
    }

    @Override
    public int hashCode(T msg) {
        int hashCode = unknownFieldSchema.getFields(msg).hashCode();
        if (hasExtensions) {
            // Multiplier 53 mixes the two hashes: an unknown-field hash of 2 and an extension hash
            // of 5 give 2*53+5 = 111.
            hashCode = (hashCode * 53) + extensionSchema.getExtensions(msg).hashCode();
        }
        return hashCode;
    }

    @Override
    public int getSerializedSize(T message) {
        // The raw cast lets the wildcard-typed schema take back its own getFields result;
        // extension bytes are added only when extensions are enabled.
        int size = ((UnknownFieldSchema) unknownFieldSchema).getSerializedSize(unknownFieldSchema.getFields(message));
        if (hasExtensions) {
            size += extensionSchema.getExtensions(message).getSerializedSize();
        }
        return size;
    }

    @Override
    public void mergeFromBytes(T message, byte[] data, int position, int limit, ParserContext context)
            throws InvalidProtocolBufferException {
        GeneratedMessage generatedMessage = (GeneratedMessage) message;
        UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
        // A message still sharing the default unknown-field set first gets a fresh set of its own,
        // so parsed fields never land in the shared default.
        if (unknownFields == UnknownFieldSetLite.getDefaultInstance()) {
            unknownFields = UnknownFieldSetLite.newInstance();
            generatedMessage.unknownFields = unknownFields;
        }
        ((GeneratedMessage.ExtendableMessage) message).ensureExtensionsAreMutable();

        GeneratedMessage.Extension extension = null;
        // Each pass reads one tag into context.tag; every reader returns the position just past
        // what it consumed.
        while (position < limit) {
            position = WireFormatReader.readVarint(data, position, context);
            int tag = context.tag;
            // Tag 11 starts a MessageSet item group (field 1, wire type 3).
            if (tag != 11) {
                // Outside an item group, a length-delimited field (wire type 2) is looked up as an
                // extension by its field number, tag >>> 3; one with no match is kept as an
                // unknown field.
                if ((tag & 7) == 2) {
                    extension = (GeneratedMessage.Extension)
                            extensionSchema.findExtensionByNumber(
                                    context.extensionRegistry, extensionRegistry, tag >>> 3);
                    if (extension != null) {
                        Guard.checkSupported();
                        throw new NoSuchMethodError();
                    }
                    position = WireFormatReader.readUnknownField(
                            tag, data, position, limit, unknownFields, context);
                    continue;
                }
                // Fields with any other wire type outside a group are skipped and not kept.
                position = WireFormatReader.skipField(tag, data, position, limit, context);
                continue;
            }
            // Type id from field 2 and payload from field 3 of the current item; type stays 0 if
            // field 2 never appears.
            int type = 0;
            ByteString bs = null;

            while (position < limit) {
                position = WireFormatReader.readVarint(data, position, context);
                int number = context.tag;
                int fieldNumber = number >>> 3;
                int wireType = number & 7;
                // Inside the group, field 2 as a varint gives the type id and field 3 as
                // length-delimited gives the payload; any other field or wire type drops to the
                // end-tag check and then to skipField.
                switch (fieldNumber) {
                    case 2:
                        if (wireType == 0) {
                            // The varint's value also comes back in context.tag; it selects the
                            // extension that a later field 3 in the same item is checked against.
                            position = WireFormatReader.readVarint(data, position, context);
                            type = context.tag;
                            extension = (GeneratedMessage.Extension)
                                    extensionSchema.findExtensionByNumber(
                                            context.extensionRegistry, extensionRegistry, type);
                            continue;
                        }
                        break; // Default case: fall out to skipField()
                    case 3:
                        if (extension != null) {
                            Guard.checkSupported();
                            throw new NoSuchMethodError();
                        }
                        else {
                            if (wireType == 2) {
                                // readBytes leaves the payload in context.object; a second field 3
                                // in the same item replaces the first.
                                position = WireFormatReader.readBytes(data, position, context);
                                bs = (ByteString) context.object;
                                continue;
                            }
                        }
                        break; // Default case: fall out to skipField()
                    default:
                        break;
                }
                // Tag 12 ends the MessageSet item group.
                if (number == 12) {
                    break;
                }
                position = WireFormatReader.skipField(number, data, position, limit, context);
            }

            if (bs != null) {
                // The payload becomes a length-delimited unknown field numbered by the type id:
                // type 100 gives tag (100 << 3) | 2 = 802. Because this runs after the group has
                // been read, it does not matter whether field 2 or field 3 came first; with no
                // field 2 the tag is 2.
                unknownFields.addField((type << 3) | 2, bs);
            }
        }

        // The loop stops once position reaches or passes limit; ending anywhere but exactly at
        // limit means the last field ran over the end, reported as a truncated message.
        if (position != limit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
    }


    @Override
    public boolean isInitialized(T message) {
        // Only the extension set is checked, even when hasExtensions is false.
        return extensionSchema.getExtensions(message).isInitialized();
    }

    @Override
    public boolean equalsMessage(T message, T other) {
        // Unknown fields are compared first, and a mismatch returns false without looking at
        // extensions.
        if (!unknownFieldSchema.getFields(message).equals(unknownFieldSchema.getFields(other))) {
            return false;
        }
        if (hasExtensions) {
            return extensionSchema.getExtensions(message).equals(extensionSchema.getExtensions(other));
        }
        return true;
    }


    /** Makes the message immutable. */
    @Override
    public void makeImmutable(T message) {
        unknownFieldSchema.makeImmutable(message);
        extensionSchema.makeImmutable(message);
    }

    @Override
    public final void writeTo(T message, Writer writer) {
        Iterator iterator = extensionSchema.getExtensions(message).iterator();
        while(iterator.hasNext()) {
            Map.Entry extension = (Map.Entry) iterator.next();
            FieldDescriptor fd = (FieldDescriptor) extension.getKey();
            // Each extension must be a single, non-packed message field, the only shape a
            // MessageSet item takes; any other shape stops the write with IllegalStateException
            // partway through.
            if (fd.getLiteType() != FieldType.MESSAGE || fd.isRepeated() || fd.isPacked()){
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // A LazyEntry is unwrapped through getField().getValue() rather than written as the
            // entry's own value.
            writer.writeField(fd.getNumber(), extension instanceof LazyEntry ?
                    ((LazyEntry) extension).getField().getValue() : extension.getValue());
        }
        // Unknown fields, including payloads kept by mergeFromBytes, are written after every
        // extension.
        writeUnknownFieldsHelper(unknownFieldSchema, message, writer);
    }

    /**
     * The generic method binds the schema's wildcard types to UT and UB, so the value from
     * getFields can be passed back to writeTo without a raw cast.
     */
    private final <UT, UB> void writeUnknownFieldsHelper(
            UnknownFieldSchema<UT, UB> unknownFieldSchema, T message, Writer writer)  {
        UT unknownFields = unknownFieldSchema.getFields(message);
        unknownFieldSchema.writeTo(unknownFields, writer);
    }

    @Override
    public final void mergeFields(T message, T other) {
        // Unknown fields of other are always merged into message; extensions are merged only when
        // enabled.
        SchemaUtil.mergeUnknown(unknownFieldSchema, message, other);
        if (hasExtensions) {
            SchemaUtil.mergeExtensions(extensionSchema, message, other);
        }
    }

}
