/*
 * Routes click events for many unrelated screens through one View.OnClickListener, choosing the
 * behaviour by an integer kind code. Each instance holds two untyped payloads. On a click, onClick
 * casts them to the types its kind expects, then calls an adapter callback, a navigation call or a
 * fragment action. No state is kept besides the three constructor values, so the code that builds
 * the listener must pair each kind with payloads of matching types; a mismatch surfaces only at
 * click time as a ClassCastException. Every kind without its own branch goes to the final
 * quick-access branch.
 */
package app.listeners

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.attachments.ExistingAttachmentView
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.showKeyboard
import circlet.android.runtime.widgets.DialogView
import circlet.android.ui.absence.AbsenceReasonAdapter
import circlet.android.ui.absence.AlterAbsenceContract
import circlet.android.ui.absence.AlterAbsenceFragment
import circlet.android.ui.channelMedia.BaseChannelMediaFragment
import circlet.android.ui.channelMedia.ChannelMediaContract
import circlet.android.ui.chat.emojiSelector.EmojiSelectorAdapter
import circlet.android.ui.chat.emojiSelector.EmojiSelectorContract
import circlet.android.ui.chat.emojiSelector.SearchAdapter
import circlet.android.ui.chat.emojiSelector.SearchItemData
import circlet.android.ui.chat.messageRender.common.adapters.ImageGridAdapter
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlsInMessageAdapter
import circlet.android.ui.chat.polls.PollCreationContract
import circlet.android.ui.chat.polls.PollCreationFragment
import circlet.android.ui.chat.polls.PollCreationVariantsAdapter
import circlet.android.ui.chat.polls.PollVariantFocusRunnable
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsAdapter
import circlet.android.ui.chat.scheduledMessageOptionsMenu.ScheduledMessageOptionsContract
import circlet.android.ui.chat.stickerSelector.StickerSelectorAdapter
import circlet.android.ui.chat.stickerSelector.StickerSelectorContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.chatInfo.ChannelInfoContract
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.chatInfo.reviewers.ChannelReviewersContract
import circlet.android.ui.chatInfo.reviewers.CodeReviewersAdapter
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.dashboard.AbsencesAdapter
import circlet.android.ui.dashboard.AbsencesItemViewModel
import circlet.android.ui.dashboard.CalendarAdapter
import circlet.android.ui.dashboard.CalendarItemViewModel
import circlet.android.ui.documents.all.AllDocumentsAdapter
import circlet.android.ui.documents.all.RecentDocument
import circlet.android.ui.documents.checklists.ChecklistDocumentAdapter
import circlet.android.ui.documents.checklists.ChecklistDocumentContract
import circlet.android.ui.documents.checklists.ChecklistDocumentFragment
import circlet.android.ui.documents.checklists.ChecklistIssueListAdapter
import circlet.android.ui.documents.folders.Dir
import circlet.android.ui.documents.folders.FoldersDocumentsAdapter
import circlet.android.ui.documents.folders.PathAdapter
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.QuickAccessListAdapter
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.client.api.TD_MemberProfile
import circlet.planning.board.IssueCFVm
import circlet.platform.api.toEpochMillis
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.databinding.ChatNewMessageLayoutBinding
import com.jetbrains.space.databinding.EditNewChannelInfoBinding
import mobile.documents.MobileDocumentFoldersItem

/**
 * The meaning and type of primary and secondary depend entirely on kind. The same field may hold
 * an adapter, a fragment, a NavController or a nullable Int. The constructor checks nothing, so
 * correctness depends on the caller.
 */
class ClickDispatcher(val primary: Any?, val kind: Int, val secondary: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        // The generic casts in kinds 6 and 8 are unchecked because type arguments are erased at
        // runtime. Those casts verify only the raw class, and a wrong element type fails later,
        // inside the callback.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val controller = primary as NavController
                val configuration = secondary as AppBarConfiguration
                // Performs an up navigation that takes the app bar configuration's top-level
                // destinations into account, rather than a plain popBackStack.
                NavigationUI.navigateUp(controller, configuration)
            }
            // Hands the string payload and the attachment view to the companion handler on
            // ExistingAttachmentView, which decides what the click does.
            1 -> ExistingAttachmentView.onAttachmentClick(
                primary as String,
                secondary as ExistingAttachmentView
            )
            2 -> {
                val button = primary as DialogButton
                val dialogView = secondary as DialogView
                // The button's own action runs before the dismiss callback, so it still sees the
                // dialog as open; swapping the two calls would run the action after dismissal.
                button.onClick.invoke()
                dialogView.onDismiss.invoke()
            }
            3 -> {
                val adapter = primary as AbsenceReasonAdapter
                val reason = secondary as AlterAbsenceContract.AbsenceReasonItem
                adapter.onItemClick.invoke(reason)
            }
            // Passes the current end-date model with the fragment so the picker can open on that
            // value.
            4 -> AlterAbsenceFragment.showEndDate(
                primary as AlterAbsenceContract.ViewModel.EndDate,
                secondary as AlterAbsenceFragment
            )
            5 -> AlterAbsenceFragment.showStartDate(
                primary as AlterAbsenceContract.ViewModel.StartDate,
                secondary as AlterAbsenceFragment
            )
            // Kind 6 forwards the tapped media item itself to the adapter callback. The cast to
            // the Item-typed adapter is unchecked.
            6 -> {
                val adapter = primary as BaseChannelMediaFragment.Adapter<ChannelMediaContract.Item>
                val item = secondary as ChannelMediaContract.Item
                adapter.onItemClick.invoke(item)
            }
            7 -> {
                val adapter = primary as EmojiSelectorAdapter
                val emoji = secondary as EmojiSelectorContract.Emoji
                // Only the emoji's id reaches the callback, not the whole emoji model.
                adapter.onEmojiSelected.invoke(emoji.id)
            }
            8 -> (primary as SearchAdapter<Any?>).onItemClick.invoke(secondary as SearchItemData<Any?>)
            9 -> {
                val adapter = primary as ImageGridAdapter
                val image = secondary as ImageInMessage
                // Forwards the attachment wrapped in the image model, not the grid item itself.
                adapter.onImageClick.invoke(image.imageAttachment)
            }
            10 -> (primary as ReactionsInMessageAdapter).onReactionClick.invoke(secondary as ReactionViewModel)
            11 -> {
                val adapter = primary as UnfurlsInMessageAdapter
                val unfurl = secondary as UnfurlInMessage.Default
                // The cast accepts only the Default unfurl variant; the callback receives just its
                // link.
                adapter.onLinkClick.invoke(unfurl.unfurl.link)
            }
            12 -> {
                val adapter = primary as PollCreationVariantsAdapter
                val fragment = secondary as PollCreationFragment
                // Append an empty variant to the current list
                val variants = adapter.currentList.toMutableList()
                variants.add(PollCreationContract.Variant("", true, true))
                // The runnable is passed as the commit callback, so it runs only after the diff
                // has been applied and the new variant row exists.
                adapter.submitList(variants, PollVariantFocusRunnable(fragment, variants, 0))
            }
            13 -> {
                val adapter = primary as ScheduledMessageOptionsAdapter
                val option =
                    (secondary as ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption).option.date
                adapter.onTimeSelected.invoke(option)
            }
            14 -> {
                val adapter = primary as StickerSelectorAdapter
                val sticker = secondary as StickerSelectorContract.StickerViewModel
                // Only the sticker reference is forwarded.
                adapter.onStickerClick.invoke(sticker.stickerRef)
            }
            15 -> {
                // A null count means the text is within the limit, and the click then does
                // nothing.
                val excessCount = primary as Int?
                val binding = secondary as ChatNewMessageLayoutBinding
                if (excessCount != null) {
                    // Select the characters that exceed the limit
                    val input = binding.messageInput
                    val length = input.text.length
                    // Selects the trailing excess. For example, 110 characters with an excess of
                    // 10 selects the range from 100 to 110, so the user can delete it at once.
                    input.setSelection(length - excessCount, length)
                    input.showKeyboard()
                    // Focus is requested again 300 ms later. It goes through the binding rather
                    // than the captured input, after the keyboard has had time to appear.
                    input.postDelayed({ binding.messageInput.requestFocus() }, 300L)
                }
            }
            16 -> {
                val fragment = primary as BaseChannelModificationFragment
                val binding = secondary as EditNewChannelInfoBinding
                // A missing Editable becomes an empty string, so ApplyChanges never receives null
                // for the name or the description.
                val name = binding.nameField.editText.getText()?.toString() ?: ""
                val description = binding.descriptionField.editText.getText()?.toString() ?: ""
                val isPrivate = binding.privateCheckbox.isChecked()
                // All three form values are read at click time and sent in one ApplyChanges
                // action.
                fragment.dispatchAction(
                    BaseChannelModificationContract.Action.ApplyChanges(
                        name,
                        description,
                        isPrivate
                    )
                )
            }
            17 -> {
                val fragment = primary as ChannelInfoFragment
                val item = secondary as ChannelInfoContract.ViewModel.CodeReviewDetailsInfo
                val controller = fragment.findNavController()
                // If the fragment has no NavController, for example once it is detached, the click
                // is ignored.
                if (controller != null) {
                    // Opens the code review shell on its DETAILS tab. Of all the arguments, only
                    // the channel id of the review is supplied.
                    controller.navigateSafe(
                        GotoanyDirections.codeReviewShell(
                            CodeReviewShellContract.TabToOpen.DETAILS,
                            null,
                            null,
                            item.channelId,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    )
                }
            }
            18 -> (primary as CodeReviewersAdapter).onItemClick.invoke(secondary as ChannelReviewersContract.Reviewer)
            // Only the absence's id reaches the callback.
            20 -> (primary as AbsencesAdapter).onClick.invoke((secondary as AbsencesItemViewModel).id)
            21 -> {
                val adapter = primary as CalendarAdapter
                val item = secondary as CalendarItemViewModel
                adapter.onItemClick.invoke(
                    item.id,
                    item.mi.start.toEpochMillis(),
                    item.mi.end.toEpochMillis()
                )
            }
            // This CalendarAdapter is a different class from the one in kind 21, and its callback
            // receives the view holder rather than a model.
            22 -> (primary as circlet.android.ui.dashboard.calendar.CalendarAdapter).onItemClick.invoke(
                secondary as circlet.android.ui.dashboard.calendar.CalendarAdapter.MyViewHolder
            )
            23 -> {
                val navigation = primary as Navigation
                val author = secondary as TD_MemberProfile
                // Opens the author's profile by member id through the app's Navigation
                // abstraction.
                navigation.openScreen(NavigationScreen.ProfileById(author.id))
            }
            24 -> {
                val adapter = primary as AllDocumentsAdapter
                val item = secondary as RecentDocument
                adapter.onItemClick.invoke(item)
            }
            25 -> {
                val fragment = primary as ChecklistDocumentFragment
                val adapter = secondary as ChecklistDocumentAdapter
                // Editing of the current item is finished first, so the new item starts from a
                // settled list.
                fragment.finishEditing()
                // Requires the fragment's view binding to be present; if it is null, the non-null
                // assertion throws.
                val binding = fragment.checklistBinding!!
                // Scrolls to the adapter's last position so the row added by StartNewItem is
                // brought into view.
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                fragment.dispatchAction(ChecklistDocumentContract.Action.StartNewItem(null))
            }
            26 -> {
                val adapter = primary as ChecklistIssueListAdapter
                val issue = secondary as IssueCFVm
                // The adapter supplies its own projectId alongside the issue, so the callback
                // needs no other context.
                adapter.onIssueAction.invoke(issue, adapter.projectId)
            }
            // Passes the tapped folder item unchanged to the adapter callback.
            27 -> (primary as FoldersDocumentsAdapter).onItemClick.invoke(secondary as MobileDocumentFoldersItem)
            // A tap on a path segment passes its Dir to the adapter's callback.
            28 -> (primary as PathAdapter).onItemClick.invoke(secondary as Dir)
            else -> (primary as QuickAccessListAdapter).onItemClick.invoke(
                (secondary as BaseGotoContract.QuickAccessIconWrapper).icon
            )
        }
    }
}
