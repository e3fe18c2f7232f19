/*
 * Serializable issue events, each carrying a project and an issue id. A move adds the target
 * project and a position. A new-issue event takes its id from the issue reference.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class IssueEvent(val project: Ref<PR_Project>, val issueId: String) {
    @ApiSerializable
    class MoveIssueEvent(
        project: Ref<PR_Project>, issueId: String,
        val newProject: Ref<PR_Project>,
        val position: Int
    ) : IssueEvent(project, issueId)

    @ApiSerializable
    class NewIssueEvent(project: Ref<PR_Project>, val issue: Ref<Issue>) : IssueEvent(project, issue.id)
}
