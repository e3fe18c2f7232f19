/*
 * The three roles a member can hold on a code review.
 */
package circlet.code.api

enum class CodeReviewParticipantRole {
    Reviewer,
    Author,
    Watcher
}
