package core.proto;

/**
 * A message of this package: it keeps the fields it does not know.
 */
class GeneratedMessage {
    UnknownFieldSetLite unknownFields = UnknownFieldSetLite.getDefaultInstance();

    /** A message that also carries extensions. */
    static class ExtendableMessage extends GeneratedMessage {
        FieldSet extensions = new FieldSet();

        /** Extensions can no longer be set. */
        void markImmutable() {
            extensions.makeImmutable();
        }

        /** Extensions made immutable are copied into a set that takes new values. */
        FieldSet ensureExtensionsAreMutable() {
            if (extensions.isImmutable()) {
                FieldSet copy = new FieldSet();
                copy.mergeFrom(extensions);
                extensions = copy;
            }
            return extensions;
        }
    }

    /** An extension that a registry knows by number. */
    static final class Extension {
        final FieldDescriptor descriptor;

        Extension(FieldDescriptor descriptor) {
            this.descriptor = descriptor;
        }
    }

    /** Builds the messages a registry stands for. */
    static final class Builder {
        ExtendableMessage buildPartial() {
            return new ExtendableMessage();
        }
    }
}
