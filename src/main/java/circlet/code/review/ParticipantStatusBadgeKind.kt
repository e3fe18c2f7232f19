/*
 * Kinds of status badge shown for a participant.
 */
package circlet.code.review

enum class ParticipantStatusBadgeKind {
    ACCEPTED,
    WAITING,
    WORKING,
    REJECTED
}
