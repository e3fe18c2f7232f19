/*
 * Lets callers keep one FeatureFlagsProvider while the real provider, possibly null, is held in a
 * property; each query is mapped through the flat-map helpers on this object's lifetime.
 */
package runtime.featureFlags

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.property.flatMapOn

// Forwards every query to the current provider; without one, all flags are off
open class FeatureFlagsProviderProxy(
  override val lifetime: Lifetime,
  private val provider: Property<FeatureFlagsProvider?>
) : FeatureFlagsProvider, Lifetimed {

  /**
   * Built once at construction and shared by all hasFeatureFlags calls.
   */
  private val hasFlags: Property<Boolean> = provider.flatMapOn(this, HasFeatureFlagsFlatMap())

  override fun hasFeatureFlags(): Property<Boolean> {
    return hasFlags
  }

  /**
   * Unlike hasFlags, each call builds a new mapped property.
   */
  override fun isEnabled(featureFlag: String): Property<Boolean> {
    return provider.flatMapOn(this, IsEnabledFlatMap(featureFlag))
  }

  /**
   * Matches by name only, so flags sharing a name share state.
   */
  override fun isFeatureEnabled(featureFlag: FeatureFlag): Property<Boolean> {
    return isEnabled(featureFlag.name)
  }
}
