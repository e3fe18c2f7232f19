/*
 * Wraps an IssueDraftEditor as a callable, passing the given code review ids to its setLabels.
 */
package circlet.planning.issue.creation

import circlet.planning.issueDraft.IssueDraftEditor

internal class AddCodeReviewLinksReference(private val editor: IssueDraftEditor) {
    suspend operator fun invoke(codeReviewIds: List<String>) = editor.setLabels(codeReviewIds)
}
