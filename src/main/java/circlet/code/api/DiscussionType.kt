/*
 * Names the five discussion states that DiscussionCounter keeps a separate count for.
 */
package circlet.code.api

enum class DiscussionType {
    UNRESOLVED,
    RESOLVED,
    UNRESOLVED_SUGGESTED_EDITS,
    ACCEPTED_SUGGESTED_EDITS,
    REJECTED_SUGGESTED_EDITS
}
