package circlet.android.ui.mr.codeReviewShell

/**
 * Calls back with the share link and the merge-request flag; without a link nothing is called.
 */
internal class MenuCallAction(
        private val callback: (String, Boolean) -> Unit,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        callback(menu.shareLink ?: return, menu.isMergeRequest)
    }
}
