/*
 * Pairs a discussion's state with whether suggested edits are permitted.
 */
package circlet.android.domain.chats

data class DiscussionInfo(val hasSuggestedEditPermission: Boolean, val state: DiscussionState)
