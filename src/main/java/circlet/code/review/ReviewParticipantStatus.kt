/*
 * Lists the review states of reviewers and of the author, and maps each state to one badge kind.
 * Several states share a kind, so a badge alone can't tell which state produced it.
 */
package circlet.code.review

enum class ReviewParticipantStatus(val badgeKind: ParticipantStatusBadgeKind) {
    REVIEWER_ACCEPTED(ParticipantStatusBadgeKind.ACCEPTED),
    REVIEWER_ACCEPTED_OWNED_FILES(ParticipantStatusBadgeKind.ACCEPTED),

    REVIEWER_ACCEPTED_FOREVER(ParticipantStatusBadgeKind.ACCEPTED),


    REVIEWER_REJECTED(ParticipantStatusBadgeKind.REJECTED),

    REVIEWER_IN_PROGRESS(ParticipantStatusBadgeKind.WORKING),
    REVIEWER_IN_PROGRESS_ALL_FILES(ParticipantStatusBadgeKind.WORKING),
    REVIEWER_IN_PROGRESS_OWNED_FILES(ParticipantStatusBadgeKind.WORKING),

    REVIEWER_WAITS_RESPONSE(ParticipantStatusBadgeKind.WAITING),

    /**
     * The author's states reuse the reviewer badge kinds. Having all approvals still shows
     * WORKING, not ACCEPTED.
     */
    AUTHOR_WAITS_RESPONSE(ParticipantStatusBadgeKind.WAITING),
    AUTHOR_REVISING_FILES(ParticipantStatusBadgeKind.WORKING),
    AUTHOR_GOT_ALL_APPROVALS(ParticipantStatusBadgeKind.WORKING);
}
