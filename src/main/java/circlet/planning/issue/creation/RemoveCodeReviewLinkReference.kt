/*
 * Wraps an IssueDraftEditor as a callable, passing one code review id to its setDescription.
 */
package circlet.planning.issue.creation

import circlet.planning.issueDraft.IssueDraftEditor

internal class RemoveCodeReviewLinkReference(private val editor: IssueDraftEditor) {
    suspend operator fun invoke(codeReviewId: String) = editor.setDescription(codeReviewId)
}
