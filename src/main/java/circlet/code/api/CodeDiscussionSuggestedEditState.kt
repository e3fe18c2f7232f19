/*
 * The outcomes a suggested edit can reach, although an edit's state may also be null.
 */
package circlet.code.api

enum class CodeDiscussionSuggestedEditState {
    Accepted,
    Rejected,
    Deleted
}
