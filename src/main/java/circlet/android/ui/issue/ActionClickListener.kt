/*
 * Routes clicks from many issue, board, meeting, mention and code-review list items to their
 * handlers through one View.OnClickListener type. Each instance holds an untyped target and
 * argument. onClick picks a branch by the integer code and casts both values to the types that
 * branch expects, so the creator must pair them with the right code or the cast throws. Several
 * branches remove the clicked element from a copy of the adapter's current list, pass the removed
 * element to the adapter and then submit the shortened copy.
 */
package circlet.android.ui.issue

import android.view.View
import android.widget.EditText

import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.launchActionViewIntent
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.issue.customFields.CustomFieldsAdapter
import circlet.android.ui.issue.customFields.CustomFieldsListAdapter
import circlet.android.ui.issue.issueBoard.BoardColumnAdapter
import circlet.android.ui.issue.issueBoard.BoardContract
import circlet.android.ui.issue.issueBoard.BoardSelectionAdapter
import circlet.android.ui.issue.issueBoard.BoardSelectionContract
import circlet.android.ui.issue.issueBoard.BoardView
import circlet.android.ui.issue.issueBoard.SprintSelectionAdapter
import circlet.android.ui.issue.issueBoard.SprintSelectionContract
import circlet.android.ui.issue.issueList.filter.IssueFilterListContract
import circlet.android.ui.issue.issueList.filter.IssueFilterSelectionAdapter
import circlet.android.ui.issue.search.IssueElementSelectionAdapter
import circlet.android.ui.issue.search.IssueElementSelectionContract
import circlet.android.ui.main.MainActivity
import circlet.android.ui.main.MainScreenContract
import circlet.android.ui.meeting.LocationsAdapter
import circlet.android.ui.meeting.MeetingContract
import circlet.android.ui.meeting.MeetingFragment
import circlet.android.ui.meeting.ParticipantsAdapter
import circlet.android.ui.mentions.MentionsAdapter
import circlet.android.ui.mentions.MentionsContract
import circlet.android.ui.mr.codeReviewList.CodeReviewListAdapter
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract
import circlet.android.ui.mr.codeReviewList.CodeReviewListFragment
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.planning.Issue

import com.jetbrains.space.GotoanyDirections

// Shared click listener; [param] selects which action runs on [func] and [firstParam].
class ActionClickListener(val func: Any?, val param: Int, val firstParam: Any?) : View.OnClickListener {
    /**
     * Codes 0 to 28 each have their own branch; any other code, negatives included, falls to the
     * else branch that opens project selection.
     */
    override fun onClick(v: View?) {
        when (param) {
            0 -> onBoardClick(func as IssueBoardsAdapter, firstParam as IssueBoardViewHolder.Board)
            1 -> (func as IssueBoardsAdapter).onBoardClose(firstParam as EditIssueContract.Board)
            2 -> onChecklistClick(func as IssueChecklistsAdapter, firstParam as IssueChecklistViewHolder.Checklist)
            3 -> onParentRemoved(func as IssueParentsAdapter, firstParam as IssueParentViewHolder.Parent)
            4 -> (func as IssueParentsAdapter).onParentClick(firstParam as EditIssueContract.IssueData)
            5 -> onTagRemoved(func as IssueTagsAdapter, firstParam as EditIssueContract.TagItem)
            6 -> onTopicRemoved(func as IssueTopicsAdapter, firstParam as EditIssueContract.TopicItem)
            7 -> (func as IssueUnfilledElementAdapter).onItemClick(firstParam as EditIssueContract.UnfilledItem)
            // Codes 8 to 12 reverse the usual order: the nullable selected value is in func and
            // the CustomFieldsAdapter is in firstParam. A null value skips the call.
            8 -> (func as TD_Team?)?.let { (firstParam as CustomFieldsAdapter).onTeamSelected(it) }
            9 -> (func as TD_MemberProfile?)?.let { (firstParam as CustomFieldsAdapter).onProfileSelected(it) }
            10 -> (func as PR_Project?)?.let { (firstParam as CustomFieldsAdapter).onProjectSelected(it) }
            11 -> (func as Issue?)?.let { (firstParam as CustomFieldsAdapter).onIssueSelected(it) }
            12 -> (func as TD_Location?)?.let { (firstParam as CustomFieldsAdapter).onLocationSelected(it) }
            13 -> onTextChanged(func as CustomFieldsAdapter, firstParam as EditText)
            // Codes 14 and 15 use the same reversed order for the list adapter, opening an issue
            // or a profile only when one is present.
            14 -> (func as Issue?)?.let { (firstParam as CustomFieldsListAdapter).openIssue(it) }
            15 -> (func as TD_MemberProfile?)?.let { (firstParam as CustomFieldsListAdapter).openProfile(it) }
            16 -> onColumnCardClick(func as BoardColumnAdapter, firstParam as BoardContract.IssueCard)
            17 -> (func as BoardSelectionAdapter).onItemClick(firstParam as BoardSelectionContract.BoardElement)
            18 -> (func as BoardView).actions?.onColumnClick(firstParam as BoardContract.BoardColumn)
            19 -> (func as SprintSelectionAdapter).onItemClick(firstParam as SprintSelectionContract.SprintElement)
            20 -> (func as IssueFilterSelectionAdapter).onItemSelected(firstParam as IssueFilterListContract.FilterItem)
            21 -> (func as IssueElementSelectionAdapter).onElementClick(firstParam as IssueElementSelectionContract.Element)
            // The clicked view is asserted non-null because showOptions takes it along with the
            // FAB actions.
            22 -> (func as MainActivity).showOptions(firstParam as MainScreenContract.ViewModel.NewFabActions, v!!)
            // The cast inside the receiver smart-casts firstParam, so its title is read without a
            // second cast.
            23 -> (firstParam as LocationsAdapter.Item).id.let { (func as LocationsAdapter).onSelect(it, firstParam.title) }
            24 -> {
                val fragment = func as MeetingFragment
                // The join link must be non-null or the !! throws, and the fragment reached
                // through navigation must be attached for requireContext to succeed.
                val url = (firstParam as MeetingContract.ViewModel.JoinLink).link!!
                fragment.navigation.fragment.requireContext().launchActionViewIntent(url, false)
            }
            25 -> {
                val adapter = func as LocationsAdapter
                // firstParam is a callback; it runs after toggleExpanded, so it sees the new
                // expanded state.
                val updateShowMoreButton = firstParam as () -> Unit
                adapter.toggleExpanded()
                updateShowMoreButton()
            }
            26 -> {
                // Only teams, or participants that have a member profile, react to the click; the
                // cast in the condition smart-casts func for the call below.
                if ((func as MeetingContract.ViewModel.Participant).isTeam || func.memberProfile != null)
                    (firstParam as ParticipantsAdapter).onParticipantClick(func.id, func.isTeam)
            }
            // The mention's contact key and the id of its message together identify what onMention
            // handles.
            27 -> (func as MentionsAdapter).onMention(
                (firstParam as MentionsContract.MentionItem).contactKey,
                firstParam.msg.id
            )
            28 -> (func as CodeReviewListAdapter).onElementClick(firstParam as CodeReviewListContract.CodeReview)
            else -> {
                val fragment = func as CodeReviewListFragment
                val model = firstParam as CodeReviewListContract.ViewModel
                // Without a navigation controller nothing happens. Otherwise firstParam must be a
                // Header, whose projectId preselects the project in PROJECT_DASHBOARD mode while
                // the other three arguments stay null.
                fragment.findNavController()?.let { controller ->
                    val header = model as CodeReviewListContract.ViewModel.Header
                    controller.navigateSafe(
                        GotoanyDirections.projectSelection(
                            ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD,
                            null,
                            null,
                            null,
                            header.projectId
                        )
                    )
                }
            }
        }
    }

    /**
     * The removal uses the index from vh.bindingAdapterPosition. The callback gets the removed board before the list
     * without it is submitted.
     */
    private fun onBoardClick(adapter: IssueBoardsAdapter, vh: IssueBoardViewHolder.Board) {
        // The holder must still be bound so that its position is a valid index. Working on a copy
        // leaves the adapter's list unchanged until submitList.
        adapter.currentList.toMutableList().let {
            val board = it.removeAt(vh.bindingAdapterPosition) as EditIssueContract.Board
            adapter.onBoardClick(board)
            adapter.submitList(it)
        }
    }

    /**
     * The removal works the same way as for boards: remove at vh.bindingAdapterPosition, notify the adapter, then
     * submit the remainder.
     */
    private fun onChecklistClick(adapter: IssueChecklistsAdapter, vh: IssueChecklistViewHolder.Checklist) {
        adapter.currentList.toMutableList().let {
            val checklist = it.removeAt(vh.bindingAdapterPosition) as EditIssueContract.Checklist
            adapter.onChecklistClick(checklist)
            adapter.submitList(it)
        }
    }

    /**
     * Removes the parent at the holder's position and hands it to onRemoveParent before the rest
     * is submitted; the element at that position must be an IssueData or the cast throws.
     */
    private fun onParentRemoved(adapter: IssueParentsAdapter, vh: IssueParentViewHolder.Parent) {
        adapter.currentList.toMutableList().let {
            val parent = it.removeAt(vh.bindingAdapterPosition) as EditIssueContract.IssueData
            adapter.onRemoveParent(parent)
            adapter.submitList(it)
        }
    }

    /**
     * Removes by equality rather than by position, so only the first equal element goes. The
     * callback still runs when nothing matched, and item must be a Tag for the cast to succeed.
     */
    private fun onTagRemoved(adapter: IssueTagsAdapter, item: EditIssueContract.TagItem) {
        adapter.currentList.toMutableList().let {
            it.remove(item)
            adapter.onRemoveTag(item as EditIssueContract.TagItem.Tag)
            adapter.submitList(it)
        }
    }

    /**
     * Works like tag removal: the first equal element is removed, item must be a Topic, and the
     * callback runs before submitList.
     */
    private fun onTopicRemoved(adapter: IssueTopicsAdapter, item: EditIssueContract.TopicItem) {
        adapter.currentList.toMutableList().let {
            it.remove(item)
            adapter.onRemoveTopic(item as EditIssueContract.TopicItem.Topic)
            adapter.submitList(it)
        }
    }

    private fun onColumnCardClick(adapter: BoardColumnAdapter, card: BoardContract.IssueCard) {
        adapter.onCardClick(card)
    }

    /**
     * Sends the field's whole current text, read at click time, as a String.
     */
    private fun onTextChanged(adapter: CustomFieldsAdapter, field: EditText) {
        adapter.onTextChanged(field.text.toString())
    }
}
