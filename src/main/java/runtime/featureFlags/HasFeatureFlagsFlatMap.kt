/*
 * Mapping step for the proxy's hasFlags, turning the current provider into its flag-presence
 * property.
 */
package runtime.featureFlags

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.immutable

internal class HasFeatureFlagsFlatMap : Function2<Lifetimed, FeatureFlagsProvider?, Property<Boolean>> {
  override fun invoke(
    p1: Lifetimed,
    p2: FeatureFlagsProvider?
  ): Property<Boolean> {
    // No provider gives constant false; p1 is ignored.
    return p2?.hasFeatureFlags() ?: immutable(false)
  }
}
