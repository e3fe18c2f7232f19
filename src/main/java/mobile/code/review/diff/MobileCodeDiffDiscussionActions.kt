/*
 * Holds flags for which suggestion and discussion actions are offered, one boolean per action.
 */
package mobile.code.review.diff

data class MobileCodeDiffDiscussionActions(
    val canAcceptSuggestion: Boolean,
    val canRejectSuggestion: Boolean,
    val canUndoSuggestion: Boolean,
    val canResolveDiscussion: Boolean,
    val canReopenDiscussion: Boolean,
    val canReply: Boolean,
)
