/*
 * Base for declared flags; since and issueNumber may be left null.
 */
package runtime.featureFlags

abstract class FeatureFlag(
  val name: String,
  val description: String,
  val status: FeatureFlagStatus,
  val owner: String,
  val since: FeatureFlagDate? = null,
  val issueNumber: Int? = null
) {
}
