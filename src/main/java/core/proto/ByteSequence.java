/*
 * Read-only indexed access to a run of bytes: length and single bytes.
 */
package core.proto;

interface ByteSequence {
    int size();

    byte byteAt(int index);
}
