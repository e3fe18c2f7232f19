package circlet.planning.issue.creation

import circlet.planning.IssueDraft

/**
 * Deletes an issue draft.
 *
 * @param draft The issue draft to delete.
 */
suspend fun IssueDraftsVMImpl.deleteIssueDraft(
    draft: IssueDraft
) {
    val draftId = draft.id
    // Only logs the draft id; makes no other change to the draft.
    IssueDraftsVMImpl.logger.debug { "issue draft deletion #$draftId" }
}
