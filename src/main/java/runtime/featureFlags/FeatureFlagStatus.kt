package runtime.featureFlags

/**
 * Describes a flag's maturity only; it does not affect whether providers enable it.
 */
enum class FeatureFlagStatus {
  WIP,          // work in progress
  EXPERIMENTAL,
  INTERNAL
}
