package circlet.android.ui.mr.codeReviewShell

/**
 * Same as MenuCallAction: share link plus the merge-request flag; without a link nothing is called.
 */
internal class AddToTodoAction(
        private val callback: (String, Boolean) -> Unit,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        callback(menu.shareLink ?: return, menu.isMergeRequest)
    }
}
