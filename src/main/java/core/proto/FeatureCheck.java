/*
 * A single yes-or-no check, as cast to by ExperimentFlags.isEnabled.
 */
package core.proto;

public interface FeatureCheck {

  boolean isEnabled();

}
