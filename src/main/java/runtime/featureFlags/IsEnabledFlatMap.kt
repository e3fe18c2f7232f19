/*
 * Mapping step for the proxy's isEnabled, bound to one flag name chosen at construction.
 */
package runtime.featureFlags

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.immutable

internal class IsEnabledFlatMap(
  private val featureFlag: String
) : Function2<Lifetimed, FeatureFlagsProvider?, Property<Boolean>> {
  override fun invoke(
    p1: Lifetimed,
    p2: FeatureFlagsProvider?
  ): Property<Boolean> {
    // No provider gives constant false; p1 is ignored.
    return p2?.isEnabled(featureFlag) ?: immutable(false)
  }
}
