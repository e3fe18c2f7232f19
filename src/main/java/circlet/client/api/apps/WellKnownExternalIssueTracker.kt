/*
 * Sealed set of known external issue trackers, with a Jira singleton case.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class WellKnownExternalIssueTracker {
    object Jira : WellKnownExternalIssueTracker()

    companion object
}
