package circlet.android.ui.mr

import androidx.annotation.ColorRes
import circlet.code.review.ParticipantStatusBadgeKind

object ReviewColorUtils {
    @ColorRes
    fun getBadgeColorRes(kind: ParticipantStatusBadgeKind?): Int {
        return when (kind) {
            // A null kind shares its colour with Approved and AuthorApproved, so a participant
            // without a badge kind still gets a colour.
            null, ParticipantStatusBadgeKind.Approved, ParticipantStatusBadgeKind.AuthorApproved -> 2131034825
            ParticipantStatusBadgeKind.UnresponsiveApproved -> 2131034833
            ParticipantStatusBadgeKind.Changes -> 2131034899
        }
    }
}
