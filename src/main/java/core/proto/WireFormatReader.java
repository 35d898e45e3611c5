package core.proto;

/**
 * Reads the protobuf wire format from a byte array. Each method takes the position to read at and
 * returns the position after what it read.
 */
final class WireFormatReader {
    private WireFormatReader() {
    }

    static int readVarint(byte[] data, int position, ParserContext context)
            throws InvalidProtocolBufferException {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (position >= data.length || shift >= 64) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            byte b = data[position++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                break;
            }
        }
        context.tag = (int) value;
        context.object = value;
        return position;
    }

    /** A length varint, then that many bytes, as a ByteString in context.object. */
    static int readBytes(byte[] data, int position, ParserContext context)
            throws InvalidProtocolBufferException {
        position = readVarint(data, position, context);
        int length = context.tag;
        if (length < 0 || length > data.length - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        context.object = new ByteString(data, position, length);
        return position + length;
    }

    /**
     * Reads the value of the field whose tag was just read and adds it to fields: a Long for wire
     * types 0 and 1, a ByteString for 2, an UnknownFieldSetLite for a group (3 up to its end tag)
     * and an Integer for 5.
     */
    static int readUnknownField(int tag, byte[] data, int position, int limit,
                                UnknownFieldSetLite fields, ParserContext context)
            throws InvalidProtocolBufferException {
        Object value;
        switch (tag & 7) {
            case 0:
                position = readVarint(data, position, context);
                value = context.object;
                break;
            case 1:
                value = readFixed(data, position, limit, 8);
                position += 8;
                break;
            case 2:
                position = readBytes(data, position, context);
                value = context.object;
                break;
            case 3:
                UnknownFieldSetLite group = fields == null ? null : UnknownFieldSetLite.newInstance();
                int endTag = (tag & ~7) | 4;
                while (true) {
                    if (position >= limit) {
                        throw InvalidProtocolBufferException.truncatedMessage();
                    }
                    position = readVarint(data, position, context);
                    if (context.tag == endTag) {
                        break;
                    }
                    position = readUnknownField(context.tag, data, position, limit, group, context);
                }
                value = group;
                break;
            case 5:
                value = (int) readFixed(data, position, limit, 4);
                position += 4;
                break;
            default:
                throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
        if (fields != null) {
            fields.addField(tag, value);
        }
        return position;
    }

    /** Passes over the value of the field whose tag was just read. */
    static int skipField(int tag, byte[] data, int position, int limit, ParserContext context)
            throws InvalidProtocolBufferException {
        return readUnknownField(tag, data, position, limit, null, context);
    }

    /** Little-endian fixed-width value. */
    private static long readFixed(byte[] data, int position, int limit, int size)
            throws InvalidProtocolBufferException {
        if (size > Math.min(limit, data.length) - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[position + i] & 0xFF);
        }
        return value;
    }
}
