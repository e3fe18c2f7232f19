/*
 * Copies the review's display id to the clipboard under the review-id label, taking the text from
 * the CodeReviewMenu snapshot held since construction.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.copyToClipboard
import com.jetbrains.space.R

internal class CopyReviewIdAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        activity.copyToClipboard(activity.getString(R.string.code_review_review_id),
                menu.codeReviewId,
                true
        )
    }
}
