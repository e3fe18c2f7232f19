/*
 * Reopens by handing the menu's merge-request flag to the callback.
 */
package circlet.android.ui.mr.codeReviewShell

internal class ReopenReviewAction(
        private val callback: (Boolean) -> Unit,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        callback(menu.isMergeRequest)
    }
}
