package circlet.android.ui.mr.codeReviewShell

/**
 * Calls back with the share link, which may be null, and the merge-request flag.
 */
private class MenuCallAction(
        private val callback: (String?, Boolean) -> Unit,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        callback(menu.shareLink, menu.isMergeRequest)
    }
}
