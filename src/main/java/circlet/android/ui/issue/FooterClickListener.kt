/*
 * Click listener that switches on caseId. Case 0 opens an issues bottom sheet for a sub-items
 * sheet's footer items, and any other value copies a created issue's link through an
 * EditIssueFragment. fragment, param1 and param2 are untyped and are cast for each case, so the
 * caller must match them to the caseId.
 */
package circlet.android.ui.issue

import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.ui.issue.issueList.sheet.IssuesBottomSheet

import com.jetbrains.space.R

class FooterClickListener(
    val fragment: BaseFragment<*, *>,
    val param1: Any?,
    val param2: Any?,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> (fragment as IssueSubItemsBottomSheet).showIssuesBottomSheet(
                param1 as IssueSubItemsBottomSheet,
                param2 as List<IssueNewFooterAdapter.FooterItem>
            )
            else -> (fragment as EditIssueFragment).copyIssueLink(
                param1 as FragmentActivity,
                param2 as CreatedIssueInfo
            )
        }
    }

    private fun IssueSubItemsBottomSheet.showIssuesBottomSheet(
        bs: IssueSubItemsBottomSheet,
        items: List<IssueNewFooterAdapter.FooterItem>
    ) {
        // The sheet's arguments must contain projectId or the !! throws. A picked item is
        // dispatched as AddFooterItem, and a null result is ignored.
        IssuesBottomSheet.show(
            requireArguments().getString("projectId")!!,
            bs,
            items
        ) {
            it?.let { dispatchAction(AddFooterItem(it)) }
        }
    }

    private fun EditIssueFragment.copyIssueLink(
        activity: FragmentActivity,
        info: CreatedIssueInfo
    ) {
        val link = info.link
        if (link.isNullOrEmpty()) {
            Toast.makeText(activity, getString(R.string.fail_copy_id), Toast.LENGTH_LONG).show()
        } else {
            activity.copyToClipboard(info.issueName, link, true)
        }
    }
}
