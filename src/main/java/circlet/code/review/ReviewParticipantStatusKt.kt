/*
 * Derives a participant's review status and the badge parameters shown for it.
 * computeParticipantStatus checks the participant's own reviewer state, flags and role against the
 * reviewer list and the review record, and takes the first matching case. toBadgeParams then maps
 * that status, or null, to a label and the status's badgeKind.
 */
package circlet.code.review

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewerState
import circlet.code.api.getReviewerState
import circlet.code.api.getReviewers

/**
 * Returns null when no case matches, for example for a participant with no reviewer state on a
 * review that is not Opened.
 */
fun CodeReviewParticipant.computeParticipantStatus(participants: CodeReviewParticipants, review: CodeReviewRecord): ReviewParticipantStatus? {
    val isOpened = review.state == CodeReviewState.Opened
    val reviewers = participants.getReviewers()
    // False for a closed review, and false for an Author whose user is also listed as a reviewer;
    // the in-progress and waiting cases below need it true.
    val participantIsNotAuthor = isOpened && !(role == CodeReviewParticipantRole.Author && reviewers.any { it.user == user })


    // The Accepted cases come first, so an accepted reviewer with waitsForResponse and
    // resumedReview both true gets REVIEWER_ACCEPTED_FOREVER.
    val status = when {
        reviewerState == ReviewerState.Accepted && waitsForResponse == true -> ReviewParticipantStatus.REVIEWER_ACCEPTED_FOREVER
        reviewerState == ReviewerState.Accepted && resumedReview == true -> ReviewParticipantStatus.REVIEWER_ACCEPTED_OWNED_FILES
        reviewerState == ReviewerState.Accepted -> ReviewParticipantStatus.REVIEWER_ACCEPTED
        reviewerState == ReviewerState.Rejected -> ReviewParticipantStatus.REVIEWER_REJECTED
        // archived null or true leads here; archived false leads to the waits-response case below.
        participantIsNotAuthor && reviewerState == null && archived in setOf(null, true) && role == CodeReviewParticipantRole.Reviewer -> {
            if (review !is CommitSetReviewRecord) {
                // A review that is not a commit set must be a MergeRequestRecord, or this cast
                // throws ClassCastException.
                review as MergeRequestRecord
                // Example: hasOwnedFiles true with resumedReview true gives the owned-files
                // status; with resumedReview null or false it gives the all-files one.
                if (review.hasOwnedFiles == true) {
                    if (resumedReview == true) ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES
                    else ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES
                } else if (reviewers.any { it.changesAccepted == true }) {
                    if (resumedReview == true) ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES
                    else ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES
                } else ReviewParticipantStatus.REVIEWER_IN_PROGRESS
            } else ReviewParticipantStatus.REVIEWER_IN_PROGRESS
        }
        participantIsNotAuthor && reviewerState == null && archived == false && role == CodeReviewParticipantRole.Reviewer -> ReviewParticipantStatus.REVIEWER_WAITS_RESPONSE
        participantIsNotAuthor && reviewerState == null && archived in setOf(null, true) && role == CodeReviewParticipantRole.Author -> {
            // Example: reviewer A accepted and reviewer B with no state but archived true gives
            // AUTHOR_GOT_ALL_APPROVALS; with B archived false it gives AUTHOR_REVISING_FILES.
            if (reviewers.any { it.getReviewerState() == ReviewerState.Accepted } && reviewers.none { it.getReviewerState() == null && it.archived == false }) ReviewParticipantStatus.AUTHOR_GOT_ALL_APPROVALS
            else ReviewParticipantStatus.AUTHOR_REVISING_FILES
        }
        participantIsNotAuthor && reviewerState == null && archived == false && role == CodeReviewParticipantRole.Author -> ReviewParticipantStatus.AUTHOR_WAITS_RESPONSE
        else -> null
    }
    return status
}

fun ReviewParticipantStatus?.toBadgeParams(): ParticipantStatusBadgeParams {
    val text = when(this) {
        ReviewParticipantStatus.REVIEWER_ACCEPTED -> "Accepted the changes"
        ReviewParticipantStatus.REVIEWER_ACCEPTED_FOREVER -> "Finalized approval"
        ReviewParticipantStatus.REVIEWER_ACCEPTED_OWNED_FILES -> "Accepted the changes in owned files"
        ReviewParticipantStatus.REVIEWER_REJECTED -> "Raised a concern"
        ReviewParticipantStatus.REVIEWER_IN_PROGRESS -> "Reviewing the changes"
        ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES -> "Reviewing owned files"
        ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES -> "Reviewing all files"
        ReviewParticipantStatus.REVIEWER_WAITS_RESPONSE -> "Waits for updates"
        ReviewParticipantStatus.AUTHOR_REVISING_FILES -> "Revising the files"
        ReviewParticipantStatus.AUTHOR_WAITS_RESPONSE -> "Waits for reviewers"
        // This status gets no label, though its badgeKind is still passed on.
        ReviewParticipantStatus.AUTHOR_GOT_ALL_APPROVALS -> null
        null -> null
    }
    return ParticipantStatusBadgeParams(text, this?.badgeKind)
}
