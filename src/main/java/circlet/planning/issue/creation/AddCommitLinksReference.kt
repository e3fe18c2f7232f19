/*
 * Wraps an IssueDraftEditor as a suspend callable that forwards a repository and its commit ids to
 * setAssigneeLabels.
 */
package circlet.planning.issue.creation

import circlet.planning.issueDraft.IssueDraftEditor

internal class AddCommitLinksReference(private val editor: IssueDraftEditor) {
    suspend operator fun invoke(repository: String, commitIds: List<String>) =
        editor.setAssigneeLabels(repository, commitIds)
}
