/*
 * Immutable description of one extension field, sorted by number.
 */
package core.proto;

/**
 * Describes one extension field; descriptors order by field number.
 */
final class FieldDescriptor implements Comparable<FieldDescriptor> {
    private final int number;
    private final FieldType type;
    private final boolean repeated;
    private final boolean packed;

    FieldDescriptor(int number, FieldType type, boolean repeated, boolean packed) {
        this.number = number;
        this.type = type;
        this.repeated = repeated;
        this.packed = packed;
    }

    int getNumber() {
        return number;
    }

    FieldType getLiteType() {
        return type;
    }

    boolean isRepeated() {
        return repeated;
    }

    boolean isPacked() {
        return packed;
    }

    @Override
    public int compareTo(FieldDescriptor other) {
        // Only the number counts, so two descriptors with the same number compare equal and a
        // TreeMap keyed by them, as in FieldSet, keeps just one. Integer.compare avoids the
        // overflow a subtraction would give for Integer.MIN_VALUE against 1.
        return Integer.compare(number, other.number);
    }
}
