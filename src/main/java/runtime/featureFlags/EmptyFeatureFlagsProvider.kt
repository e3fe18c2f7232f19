/*
 * Reports that flags exist, yet every enabled query, by name or by flag, gets a constant false
 * property, so no feature switches on.
 */
package runtime.featureFlags

import runtime.reactive.Property
import runtime.reactive.immutable

object EmptyFeatureFlagsProvider : FeatureFlagsProvider {

  private val alwaysEnabled = immutable(true)

  override fun hasFeatureFlags(): Property<Boolean> {
    return alwaysEnabled
  }

  override fun isEnabled(featureFlag: String): Property<Boolean> {
    return immutable(false)
  }

  override fun isFeatureEnabled(featureFlag: FeatureFlag): Property<Boolean> {
    return immutable(false)
  }
}
