/*
 * Turns a long press on a list row into a call on whichever adapter, view model or callback owns
 * that row, picking the branch from an integer switch code. The owner and payload are stored
 * untyped and cast only inside the chosen branch, so each code needs a matching pair. For example,
 * code 5 expects a FoldersDocumentsAdapter owner and a MobileDocumentFoldersItem payload, and
 * calls onItemLongClick with that item. A mismatched pair throws ClassCastException when the row
 * is pressed, not when the listener is built.
 */
package circlet.android.ui.channelMedia

import android.view.View
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatFragment
import circlet.android.ui.chat.ScheduleDateClick
import circlet.android.ui.chat.ScheduleMessageDateChosen
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsFragment
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.ContactListContract
import circlet.android.ui.documents.all.AllDocumentsAdapter
import circlet.android.ui.documents.all.RecentDocument
import circlet.android.ui.documents.folders.FoldersDocumentsAdapter
import circlet.android.ui.issue.issueList.IssueListAdapter
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.android.ui.mr.MergeRequestDetailsContract
import circlet.android.ui.mr.ReviewDetailsInnerAdapter
import circlet.android.ui.mr.changes.ChangesElement
import circlet.android.ui.mr.codeReviewList.CodeReviewListAdapter
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract
import circlet.android.ui.projects.dashboard.ProjectDashboardAdapter
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import circlet.android.ui.repositories.branchList.BranchListAdapter
import circlet.android.ui.repositories.commitList.CommitListAdapter
import circlet.android.ui.repositories.commitList.CommitListContract
import circlet.android.ui.todo.TodoListAdapter
import circlet.todo.TodoListItemVm
import mobile.documents.MobileDocumentFoldersItem
import mobile.repositories.MobileBranchListVm

// Long-click listener shared by several lists; switch selects how owner handles payload.
class AdapterLongClickListener(private val owner: Any, private val switch: Int, private val payload: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Every branch returns true, so this listener always reports the long press as consumed.
        // Codes outside 0 to 12 all fall to the to-do list branch.
        when (switch) {
            // The generic argument is not checked at runtime; the cast verifies only the Adapter
            // class itself.
            0 -> (owner as BaseChannelMediaFragment.Adapter<ChannelMediaContract.Item>).run {
                longTapHandler(payload as ChannelMediaContract.Item)
                return true
            }
            1 -> {
                // Here the roles are swapped: the payload is the chat fragment and the owner is
                // the view model that carries the content info.
                val fragment = payload as ChatFragment
                // The options menu is shown in the fragment's child fragment manager under a fixed
                // tag. The date-chosen and date-click callbacks are both bound to the same
                // fragment.
                ScheduledMessageOptionsFragment.newInstance(
                    (owner as ChatContract.ViewModel.ShowActionButton).contentInfo,
                    ScheduleMessageDateChosen(fragment),
                    ScheduleDateClick(fragment)
                ).show(fragment.childFragmentManager, "ScheduledMessageMenu")
                return true
            }
            2 -> (owner as ReactionsInMessageAdapter).also { it.onReactionLongClick(payload as ReactionViewModel); return true }
            3 -> (owner as ContactListAdapter).run {
                payload.let { it as ContactListContract.ContactListItem.Data }.let {
                    // Nothing is invoked when the contact has no chat record or no context menu
                    // callback is set, yet the press still counts as handled.
                    it.chatContactRecord?.let { record -> onContextMenuClick?.invoke(record, MenuItem.Header(it.title, it.description, it.timestamp)) }
                }
                return true
            }
            4 -> (owner as AllDocumentsAdapter).also { it.onItemLongClick(payload as RecentDocument); return true }
            5 -> (owner as FoldersDocumentsAdapter).also { it.onItemLongClick(payload as MobileDocumentFoldersItem); return true }
            6 -> (owner as IssueListAdapter).also { it.onItemSelected(payload as IssueListContract.IssueItem); return true }
            7 -> (owner as ReviewDetailsInnerAdapter).also { it.onReviewerLongTap(payload as MergeRequestDetailsContract.CodeReviewInnerElement.Reviewer); return true }
            // The owner here is a plain function that takes the file header, not an adapter.
            8 -> (owner as ((ChangesElement.FileHeader) -> Unit)).let { it.invoke(payload as ChangesElement.FileHeader) }.let { return true }
            9 -> (owner as CodeReviewListAdapter).also { it.onSecondaryElementClick(payload as CodeReviewListContract.CodeReview); return true }
            10 -> (owner as ProjectDashboardAdapter).apply {
                payload.let { it as ProjectDashboardContract.BoardWidget }.let {
                    onBoardLongClick(it)
                }
                return true
            }
            11 -> (owner as BranchListAdapter).also { it.onBranchLongClick(payload as MobileBranchListVm.BranchResult); return true }
            12 -> (owner as CommitListAdapter).also { it.onItemLongClick(payload as CommitListContract.CommitInfo); return true }
            else -> (owner as TodoListAdapter).also { it.onItemLongClick(payload as TodoListItemVm); return true }
        }
    }
}
