/*
 * Sends a view click to a target chosen by the integer counter fixed at construction, so one
 * listener class serves many screens. Each branch casts target to the type it expects. It then
 * flips a state, invokes a callback, dispatches a contract action, navigates or opens a dialog.
 * Any counter outside 0 to 24, negatives included, falls to the last branch, which treats target
 * as a CodeScannerActivity. A target of the wrong type throws ClassCastException at the click, not
 * at construction.
 */
package circlet.android.runtime.widgets

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import circlet.android.app.AppSettings
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsAdapter
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.chatInfo.edit.EditChannelInfoContract
import circlet.android.ui.chatInfo.edit.EditChannelInfoFragment
import circlet.android.ui.chatInfo.invite.InviteMembersFragment
import circlet.android.ui.common.list.FiltersAdapter
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.contactList.ContactListContract
import circlet.android.ui.dashboard.calendar.HorizontalScrollCalendar
import circlet.android.ui.devtools.DevToolsContract
import circlet.android.ui.devtools.DevToolsFragment
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.BaseGotoFragment
import circlet.android.ui.issue.issueBoard.BoardColumnAdapter
import circlet.android.ui.issue.issueBoard.BoardFragment
import circlet.android.ui.issue.issueBoard.BoardSelectionContract
import circlet.android.ui.issue.issueList.IssueListFragment
import circlet.android.ui.main.MainActivity
import circlet.android.ui.mr.MergeRequestDetailsContract
import circlet.android.ui.mr.edit.MergeRequestEditContract
import circlet.android.ui.mr.edit.MergeRequestEditFragment
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract
import circlet.android.ui.onboarding.OnBoardingFragment
import circlet.android.ui.profile.converters.dateFormat
import circlet.android.ui.profile.profileEditScreen.ProfileEditDateListener
import circlet.android.ui.profile.profileEditScreen.ProfileEditFragment
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.settings.SearchComponent
import circlet.android.ui.workspaces.CodeScannerActivity
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.databinding.MergeOptionsDeleteBranchItemBinding
import com.jetbrains.space.databinding.MergeOptionsIssueListItemBinding
import java.text.ParsePosition
import java.util.Calendar

class ClickActionDispatcher(val target: Any, val counter: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (counter) {
            0 -> {
                target as RichLabel
                // Flips the label's switch on each click, so two clicks bring it back to where it
                // started.
                target.switchChecked = !target.switchChecked
            }

            1 -> {
                target as ChatContract.MentionSuggestion
                target.onSelected.invoke()
            }

            2 -> {
                target as ReactionsInMessageAdapter
                target.onAddReactionClick.invoke()
            }

            3 -> {
                target as ScheduledMessageOptionsAdapter
                target.onCustomOptionClick.invoke()
            }

            // Cases 4 to 6, 10, 11 and 17 do no work of their own. Each only passes a fixed
            // contract action to the fragment's dispatchAction.
            4 -> {
                target as BaseChannelModificationFragment
                target.dispatchAction(BaseChannelModificationContract.Action.OpenInfoSetupStep)
            }
            5 -> {
                target as EditChannelInfoFragment
                target.dispatchAction(EditChannelInfoContract.Action.SaveUpdatedInfo)
            }

            6 -> {
                target as InviteMembersFragment
                target.dispatchAction(ListContract.Action.ActionButtonClicked)
            }

            7 -> {
                target as FiltersAdapter
                target.onShowAllFilters.invoke()
            }

            8 -> {
                target as (ContactListContract.ContactListItem.Data) -> Unit
                // The contact comes from the clicked view's tag, not from target. The view must
                // carry a Data tag before it is clicked, or this cast throws.
                val company = view.tag as ContactListContract.ContactListItem.Data
                target.invoke(company)
            }

            9 -> {
                target as HorizontalScrollCalendar
                target.scrollToToday()
            }

            10 -> {
                target as DevToolsFragment
                target.dispatchAction(DevToolsContract.Action.Refresh)
            }

            11 -> {
                target as BaseGotoFragment
                target.dispatchAction(BaseGotoContract.Action.ShowWorkspacesMenu)
            }

            12 -> {
                // Only the target type is checked; the click has no effect
                target as BoardColumnAdapter.BoardIssueViewHolder
            }

            13 -> {
                // Cycles the board to the next scale factor and stores it for this board
                (target as BoardFragment).onToggleScaleButton()
            }

            14 -> {
                target as BoardSelectionContract.BoardElement
                // Requests the opposite of the current starred flag. Whether the flag really
                // changes is up to onStarChanges.
                target.onStarChanges(!target.starred)
            }

            15 -> {
                target as IssueListFragment
                val controller = target.findNavController()
                // With no nav controller the click does nothing. Otherwise it goes to project
                // selection in dashboard mode, with all four optional arguments null.
                controller?.let {
                    it.navigateSafe(GotoanyDirections.projectSelection(ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD, null, null, null, null))
                }
            }

            16 -> {
                target as MergeRequestDetailsContract.CodeReviewElement.MergeButton
                target.action()
            }

            17 -> {
                (target as MergeRequestEditFragment).dispatchAction(MergeRequestEditContract.Action.Save)
            }

            18 -> {
                target as MergeOptionsDeleteBranchItemBinding
                // Setting isChecked through the binding fires the toggle's own checked-change
                // listener, so a row click and a direct tap reach the same handler.
                target.toggle.isChecked = !target.toggle.isChecked
            }

            19 -> {
                target as MergeOptionsContract.CodeReviewSetting.MergeOperation
                target.onSelect()
            }

            20 -> {
                target as MergeOptionsIssueListItemBinding
                // Same pattern as the delete-branch row: the row click flips the checkbox and lets
                // its checked-change listener react.
                target.checkBox.isChecked = !target.checkBox.isChecked
            }

            21 -> {
                target as OnBoardingFragment
                // The onboarding activity finishes before MainActivity starts, so going back from
                // the main screen does not return to onboarding.
                target.requireActivity().finish()
                target.startActivity(Intent(target.requireContext(), MainActivity::class.java))
            }
            22 -> {
                target as ProfileEditFragment
                val c = Calendar.getInstance()

                // parse with a ParsePosition returns null instead of throwing when the title is
                // not in dateFormat. The calendar then keeps the current date, so an empty title
                // opens the picker on today.
                val birthdayStr = dateFormat.parse(target.binding!!.titleText.text.toString(), ParsePosition(0))
                if (birthdayStr != null) {
                    c.time = birthdayStr
                }
                val year = c.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is
                // passed on without adjustment.
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)

                // The chosen date goes to a ProfileEditDateListener bound to this fragment. The
                // dialog only starts on the date read above.
                val dateFragment =
                    DatePickerDialog(target.requireContext(), 2132017452, ProfileEditDateListener(target), year, month, day)
                dateFragment.show()
            }
            23 -> {
                (target as ProfileContract.ViewModel.Header).onImageClick()
            }
            24 -> {
                (target as SearchComponent).binding.searchInput.setText("")
            }
            else -> {
                // Restarts the scanner's camera preview. This branch is reached by every counter
                // that no branch above names.
                target as CodeScannerActivity
                target.codeScanner.startPreview()
            }
        }
    }
}
