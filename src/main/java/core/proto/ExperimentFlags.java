package core.proto;

public final class ExperimentFlags implements Provider
{
    /**
     * All static accessors read through this single shared instance.
     */
    private static ExperimentFlags instance = new ExperimentFlags();
    private final Provider<FeatureCheck> provider;

    public ExperimentFlags()
    {
        this(Providers.ofInstance(new ExperimentConfigImpl()));
    }

    private ExperimentFlags(Provider<FeatureCheck> provider)
    {
        // Wraps the supplied provider with Providers.memoize.
        this.provider = Providers.memoize(provider);
    }

    /**
     * @return whether the experiment is enabled
     */
    public static boolean isEnabled() {
        // get() returns Object, so the result is cast to FeatureCheck.
        return ((FeatureCheck) instance.get()).isEnabled();
    }

    @Override
    public final Object get()
    {
        return provider.get();
    }
}
