package core.proto;

/**
 * Reaches a message's extensions, keyed by T.
 */
abstract class ExtensionSchema<T> {
    /** Whether the registry holds any extension. */
    abstract boolean hasExtensions(ExtensionRegistryLite registry);

    abstract FieldSet getExtensions(Object message);

    /**
     * The extension with this number in the parse's registry, or null; defaultRegistry is the
     * schema's own.
     */
    abstract Object findExtensionByNumber(ExtensionRegistryLite registry,
                                          ExtensionRegistryLite defaultRegistry, int number);

    abstract void makeImmutable(Object message);
}
