package circlet.android.ui.chatInfo.reviewers

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipant
import circlet.code.review.ReviewParticipantStatus
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SortableItem

class ChannelReviewersContract {
    /**
     * The private primary constructor keeps callers from choosing a priority, so every reviewer goes
     * through the public constructor below.
     */
    data class Reviewer private constructor(override val key: String, override val priority: Int, val participant: CodeReviewParticipant, val status: ReviewParticipantStatus?, val profile: TD_MemberProfile, val lifetime: Lifetime) : SortableItem {
        // Every reviewer has the same sort priority
        constructor(key: String, participant: CodeReviewParticipant, status: ReviewParticipantStatus?, profile: TD_MemberProfile, lifetime: Lifetime) :
                this(key, 1, participant, status, profile, lifetime)
    }
}
