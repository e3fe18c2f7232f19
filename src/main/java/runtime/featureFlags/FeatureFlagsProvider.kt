/*
 * Every lookup answers with a reactive Boolean property, not a fixed value.
 */
package runtime.featureFlags

import runtime.reactive.Property

interface FeatureFlagsProvider {

  fun hasFeatureFlags(): Property<Boolean>

  fun isEnabled(featureFlagName: String): Property<Boolean>

  fun isFeatureEnabled(featureFlag: FeatureFlag): Property<Boolean>
}
