/*
 * Wraps an IssueDraftEditor as a suspend callable that forwards a repository and its commit ids to
 * setChecklistItems.
 */
package circlet.planning.issue.creation

import circlet.planning.issueDraft.IssueDraftEditor

internal class RemoveCommitLinksReference(private val editor: IssueDraftEditor) {
    suspend operator fun invoke(repository: String, commitIds: List<String>) =
        editor.setChecklistItems(repository, commitIds)
}
