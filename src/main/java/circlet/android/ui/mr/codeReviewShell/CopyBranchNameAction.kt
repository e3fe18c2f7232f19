package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.copyToClipboard
import com.jetbrains.space.R

/**
 * Copies the source branch name, when there is one, under the source-branch clipboard label.
 */
internal class CopyBranchNameAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        activity.copyToClipboard(activity.getString(R.string.code_review_source_branch),
                menu.sourceBranchName ?: return,
                true
        )
    }
}
