/*
 * Loads flags.properties once per instance into Properties and answers each switch from its own
 * key.
 */
package core.proto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the flags from flags.properties beside this class; a missing key or file means off.
 */
final class FeatureFlagsImpl implements FeatureFlags {
    /**
     * Read at construction, so later changes to the file are not seen by this instance.
     */
    private final Properties flags = load();

    static Properties load() {
        Properties properties = new Properties();
        // The relative name resolves beside this class in core/proto; an absent resource gives
        // null and so an empty set.
        try (InputStream in = FeatureFlagsImpl.class.getResourceAsStream("flags.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean isFeatureOne() {
        // parseBoolean gives true only for "true" in any case; a missing key or other text gives
        // false.
        return Boolean.parseBoolean(flags.getProperty("feature.one"));
    }

    @Override
    public boolean isFeatureTwo() {
        return Boolean.parseBoolean(flags.getProperty("feature.two"));
    }
}
