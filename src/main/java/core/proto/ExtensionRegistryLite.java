package core.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The extensions known for one message type, by field number, and a builder of that type.
 */
final class ExtensionRegistryLite {
    final Map<Integer, GeneratedMessage.Extension> extensions = new HashMap<>();

    GeneratedMessage.Builder newBuilderForType() {
        return new GeneratedMessage.Builder();
    }
}
