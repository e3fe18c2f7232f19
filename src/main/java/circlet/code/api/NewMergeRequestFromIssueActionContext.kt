/*
 * Carries a project, repository, commit, issue number and two references for a client-side action
 * on an issue commit.
 */
package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.mc.ClientSideActionContext
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NewMergeRequestFromIssueActionContext(
    val projectKey: ProjectKey,
    val repository: String,
    val commitId: String,
    val issueNumber: Int,
    val projectRepos: Ref<ProjectReposRecord>,
    val issueCommitsRef: Ref<CommitLinksContainer>
) : ClientSideActionContext {
    /**
     * Fixed for every instance, and as a body property it stays out of the generated equals,
     * hashCode, toString and copy.
     */
    override val label: String = "NewMergeRequestDialogFromIssueCommitAction"

    companion object
}
