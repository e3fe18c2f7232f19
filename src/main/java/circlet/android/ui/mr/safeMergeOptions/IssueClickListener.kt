/*
 * Routes a click on an issue row to the adapter: click type 0 opens the issue, and any other value
 * asks for a status choice.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.view.View

class IssueClickListener(
    private val adapter: MergeOptionsIssuesAdapter,
    private val issue: MergeOptionsContract.CodeReviewSetting.Issue,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(rootView: View) {
        if (clickType == 0) adapter.onOpenIssue(issue.issue)
        else adapter.onIssueStatusSelected?.invoke(issue.allStatuses, issue.onStatusSelected)
    }
}
