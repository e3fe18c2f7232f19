package circlet.android.ui.mr

import androidx.annotation.ColorRes
import circlet.code.review.ParticipantStatusBadgeKind
import com.jetbrains.space.R
import mobile.code.review.model.MobileReviewUserAction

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

    /**
     * The label colour of a review action button, matching its background: accept in the success colour,
     * destructive actions in the danger colour, the rest in the default text colour.
     */
    @ColorRes
    fun getColorThemeForAction(style: MobileReviewUserAction.Style): Int {
        return when (style) {
            MobileReviewUserAction.Style.SUCCESS -> R.color.success
            MobileReviewUserAction.Style.DESTRUCTIVE -> R.color.danger
            MobileReviewUserAction.Style.PRIMARY -> R.color.text_default
        }
    }
}
