/*
 * Two yes-or-no feature switches that callers query.
 */
package core.proto;

public interface FeatureFlags {
    boolean isFeatureOne();

    boolean isFeatureTwo();
}
