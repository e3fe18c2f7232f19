package mobile.code.review.model

import circlet.code.review.ReviewParticipantVM

// Orders participants by status group: the first group of statuses ranks highest, then the second group, then all others.
fun List<ReviewParticipantVM.Participant>.sorted(): List<ReviewParticipantVM.Participant> =
    sortedByDescending {
        // Ordinals 0–2 form the top group and 4–7 the second; a null status or ordinal 3 sorts
        // last. The sort is stable, so order within a group is kept.
        when (it.status?.ordinal) {
            0, 2, 1 -> 2
            4, 5, 6, 7 -> 1
            else -> 0
        }
    }
