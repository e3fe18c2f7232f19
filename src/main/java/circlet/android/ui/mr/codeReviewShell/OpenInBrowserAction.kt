/*
 * Opens the share link through openUrl with false, and returns without opening anything when the
 * link is null.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.openUrl

internal class OpenInBrowserAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        activity.openUrl(menu.shareLink ?: return, false)
    }
}
