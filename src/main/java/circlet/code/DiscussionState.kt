/*
 * Lists the six states a discussion can have, covering resolution and suggestions.
 */
package circlet.code

enum class DiscussionState {
    NOT_RESOLVABLE,
    RESOLVED,
    UNRESOLVED,
    OPEN_SUGGESTION,
    SUGGESTION_ACCEPTED,
    SUGGESTION_REJECTED
}
