package circlet.android.ui.mr

import androidx.annotation.ColorRes
import circlet.code.review.ParticipantStatusBadgeKind

object ReviewColorUtils {
    @ColorRes
    fun getBadgeColorRes(kind: ParticipantStatusBadgeKind?): Int {
        return when (kind) {
            // A null kind shares its colour with ACCEPTED, so a participant without a badge kind
            // still gets a colour; pending kinds share one colour, and changes asked another.
            null, ParticipantStatusBadgeKind.ACCEPTED -> 2131034825
            ParticipantStatusBadgeKind.WAITING, ParticipantStatusBadgeKind.WORKING -> 2131034833
            ParticipantStatusBadgeKind.REJECTED -> 2131034899
        }
    }
}
