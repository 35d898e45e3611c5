/*
 * Presents a ByteString as a ByteSequence: size and byteAt read straight from the wrapped buffer,
 * which is held as is.
 */
package core.proto;

final class ByteStringView implements ByteSequence {
    private final ByteString buffer;

    ByteStringView(ByteString buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int size() {
        return buffer.size();
    }

    @Override
    public final byte byteAt(int index) {
        return buffer.byteAt(index);
    }
}
