/*
 * Serializable link tying a Space project, and optionally an issue status, to a timestamp.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueTrackerProjectLink(dateTime: KotlinXDateTimeImpl, val spaceProject: Ref<PR_Project>, val status: Ref<IssueStatus>?) {
    /**
     * Stored under the interface type, although the constructor demands the concrete
     * implementation.
     */
    val dateTime: KotlinXDateTime = dateTime
}
