package core.proto;

import java.io.ByteArrayOutputStream;

/**
 * Writes MessageSet items: each a group (field 1) holding the type id as field 2 and the message
 * bytes as field 3.
 */
final class Writer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void writeField(int number, Object value) {
        ByteString bytes = (ByteString) value;
        writeVarint(11);
        writeVarint(16);
        writeVarint(number);
        writeVarint(26);
        writeVarint(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            out.write(bytes.byteAt(i));
        }
        writeVarint(12);
    }

    /** The bytes writeField writes for this item: four one-byte tags, two varints and the bytes. */
    static int itemSize(int number, ByteString bytes) {
        return 4 + varintSize(number) + varintSize(bytes.size()) + bytes.size();
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }

    private void writeVarint(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
