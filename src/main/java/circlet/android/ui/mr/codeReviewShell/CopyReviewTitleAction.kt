/*
 * Copies the id and title joined by one space, under the review-id label; for example id ABC-12
 * and title Fix crash yield ABC-12 Fix crash.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.copyToClipboard
import com.jetbrains.space.R

internal class CopyReviewTitleAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu

) : () -> Unit {
    override fun invoke() {
        activity.copyToClipboard(activity.getString(R.string.code_review_review_id),
                "${menu.codeReviewId} ${menu.codeReviewTitle}",
                true
        )
    }
}
