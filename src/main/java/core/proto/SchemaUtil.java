package core.proto;

final class SchemaUtil {
    private SchemaUtil() {
    }

    /** The message keeps its unknown fields followed by those of other. */
    static <UT, UB> void mergeUnknown(UnknownFieldSchema<UT, UB> schema, Object message, Object other) {
        schema.setFields(message, schema.merge(schema.getFields(message), schema.getFields(other)));
    }

    /** Extensions of other are set on the message, replacing those of the same field. */
    static <T> void mergeExtensions(ExtensionSchema<T> schema, Object message, Object other) {
        schema.getExtensions(message).mergeFrom(schema.getExtensions(other));
    }
}
