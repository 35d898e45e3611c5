package core.proto;

final class Guard {
    private Guard() {
    }

    /**
     * Parsing a registered extension is not supported here: always throws.
     */
    static void checkSupported() {
        throw new UnsupportedOperationException("Parsing a registered extension is not supported");
    }
}
