/*
 * Byte values compared and hashed by content, so equal copies match as map keys.
 */
package core.proto;

import java.util.Arrays;

/**
 * Immutable bytes: a private copy of the bytes it is made from.
 */
final class ByteString {
    private final byte[] bytes;

    ByteString(byte[] data, int offset, int length) {
        // Copies data[offset] up to data[offset + length - 1], so later changes to data do not
        // show here; for example, offset 2 and length 3 copy indexes 2, 3 and 4.
        bytes = Arrays.copyOfRange(data, offset, offset + length);
    }

    int size() {
        return bytes.length;
    }

    byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
