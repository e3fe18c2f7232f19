package circlet.android.ui.mr.codeReviewShell

/**
 * Same as MenuCallAction: share link, possibly null, plus the merge-request flag.
 */
private class MenuCallAction2(
        private val callback: (String?, Boolean) -> Unit,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        callback(menu.shareLink, menu.isMergeRequest)
    }
}
