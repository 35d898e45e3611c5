package core.proto;

/**
 * What the last read left behind: the varint in tag (its full 64 bits in object), or the bytes in
 * object.
 */
final class ParserContext {
    int tag;
    Object object;
    final ExtensionRegistryLite extensionRegistry;

    ParserContext(ExtensionRegistryLite extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }
}
