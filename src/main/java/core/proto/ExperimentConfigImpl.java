package core.proto;

/**
 * The experiment's switch, read from flags.properties; a missing key means off.
 */
final class ExperimentConfigImpl implements FeatureCheck {
    private final boolean enabled = Boolean.parseBoolean(FeatureFlagsImpl.load().getProperty("experiment.enabled"));

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
