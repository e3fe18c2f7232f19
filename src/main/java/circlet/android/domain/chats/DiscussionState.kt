/*
 * Lists the states a discussion can be in. isClosed is true for Resolved, AcceptedEdit and
 * RejectedEdit, and false for SuggestedEdit and Unresolved.
 */
package circlet.android.domain.chats

@Suppress("NON_EXHAUSTIVE_WHEN")
enum class DiscussionState {
    SuggestedEdit,
    AcceptedEdit,
    RejectedEdit,
    Resolved,
    Unresolved;

    val isClosed: Boolean
        get() = when (this) {
            Resolved,
            AcceptedEdit,
            RejectedEdit -> true
            else -> false
        }
}
