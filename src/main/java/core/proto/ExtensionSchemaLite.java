/*
 * Reaches extensions through ExtendableMessage.extensions and looks them up in the registry's
 * number map; the calls fail with ClassCastException for other message types.
 */
package core.proto;

/**
 * Extensions of this package's messages, kept on GeneratedMessage.ExtendableMessage.
 */
final class ExtensionSchemaLite extends ExtensionSchema<FieldDescriptor> {
    @Override
    boolean hasExtensions(ExtensionRegistryLite registry) {
        // An empty map means no extensions, even if the registry exists.
        return !registry.extensions.isEmpty();
    }

    @Override
    FieldSet getExtensions(Object message) {
        return ((GeneratedMessage.ExtendableMessage) message).extensions;
    }

    @Override
    Object findExtensionByNumber(ExtensionRegistryLite registry,
                                 ExtensionRegistryLite defaultRegistry, int number) {
        // defaultRegistry is not consulted; a null registry or an unregistered number both give
        // null.
        return registry == null ? null : registry.extensions.get(number);
    }

    @Override
    void makeImmutable(Object message) {
        ((GeneratedMessage.ExtendableMessage) message).markImmutable();
    }
}
