/*
 * Records a linked project, when the link was made, and an optional target issue status for merged
 * merge requests.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

data class Space2ExternalProjectLink(
    val project: Ref<PR_Project>,
    val linkedAt: KotlinXDateTime,
    val targetStatusForMergeRequestMerge: Ref<IssueStatus>?
)
