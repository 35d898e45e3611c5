/*
 * Gives static access to feature flags. A shared instance wraps a FeatureFlagsImpl provider with
 * Providers.memoize, and each static check fetches that object through get() and casts it to
 * FeatureFlags.
 */
package core.proto;

public final class ConfigFlags implements Provider
{
    /**
     * Backs both static checks; objects made with the public constructor get their own provider
     * and are not seen by them.
     */
    private static ConfigFlags instance = new ConfigFlags();
    private final Provider<FeatureFlags> provider;

    public ConfigFlags()
    {
        this(Providers.ofInstance(new FeatureFlagsImpl()));
    }

    private ConfigFlags(Provider<FeatureFlags> provider)
    {
        this.provider = Providers.memoize(provider);
    }

    /**
     * @return whether Feature One flag is enabled
     */
    public static boolean isFeatureOne()
    {
        return ((FeatureFlags) instance.get()).isFeatureOne();
    }

    /**
     * @return whether Feature Two flag is enabled
     */
    public static boolean isFeatureTwo()
    {
        return ((FeatureFlags) instance.get()).isFeatureTwo();
    }

    @Override
    public final Object get()
    {
        return provider.get();
    }
}
