/*
 * Passes the share link to shareText, and returns without sharing when the link is null.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.shareText

internal class ShareMenuAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        shareText(activity, menu.shareLink ?: return)
    }
}
