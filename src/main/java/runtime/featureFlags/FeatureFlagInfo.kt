/*
 * Holds the same metadata as FeatureFlag with value equality; the one-date constructor sets status
 * INTERNAL and issueNumber null.
 */
package runtime.featureFlags

data class FeatureFlagInfo(
  val name: String,
  val description: String,
  val status: FeatureFlagStatus,
  val owner: String,
  val since: FeatureFlagDate?,
  val issueNumber: Int?,
) {
  // Placeholder info that only carries a date
  constructor(since: FeatureFlagDate?) : this(
    "fake",
    "See deprecation notice",
    FeatureFlagStatus.INTERNAL,
    "Morgan Reed",
    since,
    null,
  )
}
