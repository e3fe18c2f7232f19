/*
 * Handles clicks from many screens with one listener class: kinds 0 to 14 each have their own
 * branch, and any other value, negatives included, goes to the merge-options branch. Each branch
 * casts the three untyped slots to the types it needs. A wrong slot type therefore throws
 * ClassCastException only when the view is clicked, not when the listener is built. The two
 * secondary constructors fill the slots in a different order from their parameters.
 */
package circlet.android.runtime.utils

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import circlet.android.domain.chats.AndroidInChatNavigationProvider
import circlet.android.ui.bookmarks.ColorPickerView
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatFragment
import circlet.android.ui.chat.emojiReactor.SelectionUpdateRunnable
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chatInfo.ChannelInfoFragment
import circlet.android.ui.chatInfo.ChannelInfoFragmentDirections
import circlet.android.ui.codeblock.CodeViewer
import circlet.android.ui.codeblock.SelectionListener
import circlet.android.ui.contactList.ContactListContract
import circlet.android.ui.contactList.ContactListFragment
import circlet.android.ui.documents.all.AuthorFilterView
import circlet.android.ui.documents.checklists.ChecklistDocumentAdapter
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.customFields.CustomFieldsAdapter
import circlet.android.ui.issue.customFields.CustomFieldsListAdapter
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsAdapter
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract
import circlet.client.api.Document
import circlet.client.api.fields.CFValue
import circlet.m2.contacts2.ContactGroup
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.databinding.ChecklistItemBinding
import com.jetbrains.space.databinding.CodeSelectionDialogBinding
import com.jetbrains.space.databinding.MergeOptionsCommitBinding
import com.jetbrains.space.databinding.ViewChangeStatusNameBinding
import com.jetbrains.space.databinding.ViewColorBinding
import com.jetbrains.space.databinding.ViewMenuHeaderBinding
import mobile.documents.MobileChecklistVM

/**
 * Click listener shared by several screens; [kind] selects the handler that
 * [first], [second] and [third] belong to.
 */
class CustomFieldRemoveListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : View.OnClickListener {

    /**
     * Fixes kind 12 with the slots (adapter, nullValueWrapper, field). The wrapper goes in second
     * and the field in third, matching the casts in the kind 12 branch.
     */
    constructor(adapter: CustomFieldsAdapter, field: EditIssueContract.CustomField, nullValueWrapper: () -> Any?) :
        this(12, adapter, nullValueWrapper, field)

    /**
     * Fixes kind 9 with the slots (view, removeAuthor, setAuthor). The view is moved to first
     * because the kind 9 branch reads the filter view from there.
     */
    constructor(removeAuthor: () -> Unit, view: AuthorFilterView, setAuthor: () -> Unit) :
        this(9, view, removeAuthor, setAuthor)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val toolbar = first as Toolbar
                val onBack = second as Function0<*>?
                val navController = third as NavController
                // Hides the keyboard only if the toolbar itself is focused, and does so before any
                // navigation happens.
                toolbar.hideKeyboard(true)
                // A non-null onBack replaces the default back step, so navigateUp runs only when
                // no callback was given.
                if (onBack != null) {
                    onBack.invoke()
                } else {
                    navController.navigateUp()
                }
            }
            1 -> {
                val picker = first as ColorPickerView
                val color = second as String
                val colorView = third as ViewColorBinding
                // Clicking the already selected color does nothing, so onColorChange fires only
                // on a real change.
                if (picker.selectedColor != color) {
                    for (check in picker.swatchViews) {
                        (check as View).visibility = View.GONE
                    }
                    // selectedColor is set before onColorChange runs, so the callback reads the
                    // new color.
                    picker.selectedColor = color
                    val colorCheck = colorView.colorCheck
                    // Toggles the check: a VISIBLE check becomes GONE, and a GONE or INVISIBLE one
                    // becomes VISIBLE.
                    colorCheck.visibility = if (colorCheck.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    picker.onColorChange?.invoke()
                }
            }
            2 -> {
                val action = first as MenuItem.Header.Action
                val dialog = second as BottomSheetDialog
                val binding = third as ViewMenuHeaderBinding
                // With autoDismiss the sheet closes before the handler runs. The handler always
                // receives the header's actionButton, whether or not the sheet closed.
                if (action.autoDismiss) {
                    dialog.dismiss()
                }
                action.handler.invoke(binding.actionButton)
            }
            3 -> ChatFragment.onLayoutClicked(first as LinearLayout, second as ChatFragment, third as ChatContract.ViewModel)
            4 -> {
                val selectedListener = first as Function1<AndroidInChatNavigationProvider, *>
                val provider = second as AndroidInChatNavigationProvider
                val popupWindow = third as PopupWindow
                // The listener gets the chosen provider first, and the popup is dismissed only
                // after the listener returns.
                selectedListener.invoke(provider)
                popupWindow.dismiss()
            }
            5 -> {
                val fragment = first as ChannelInfoFragment
                val issueId = second as String
                val projectId = third as String
                val controller = fragment.findNavController()
                // findNavController can return null here. In that case the click does nothing.
                if (controller != null) {
                    controller.navigateSafe(ChannelInfoFragmentDirections.createChannelInfoAction(issueId, projectId))
                }
            }
            6 -> {
                val viewer = first as CodeViewer
                val binding = second as CodeSelectionDialogBinding
                val listener = third as SelectionListener
                // The selection update is posted to the viewer rather than run inside the click.
                viewer.post(SelectionUpdateRunnable(2, viewer, binding, listener))
            }
            7 -> {
                val tab = first as TabLayout.Tab
                val fragment = second as ContactListFragment
                val group = third as ContactGroup
                // The tab is selected on screen first, then SelectTab is dispatched with the
                // group's id so the view model follows the tab.
                tab.select()
                fragment.dispatchAction(ContactListContract.Action.SelectTab(group.id))
            }
            8 -> {
                val onStatusNameChanged = first as Function1<String, *>
                val dialogViewBinding = second as ViewChangeStatusNameBinding
                val dialog = third as com.google.android.material.bottomsheet.BottomSheetDialog
                // Reads the status name text at click time, so it passes whatever is typed now.
                // The dialog closes after the callback returns.
                onStatusNameChanged.invoke(dialogViewBinding.statusName.text.toString())
                dialog.dismiss()
            }
            9 -> {
                val removeAuthor = second as Function0<*>
                val filterView = first as AuthorFilterView
                val setAuthor = third as () -> Unit
                // Runs the removal first, then resets the filter view to all authors, handing it
                // setAuthor.
                removeAuthor.invoke()
                filterView.setAllAuthors(setAuthor)
            }
            10 -> {
                val binding = first as ChecklistItemBinding
                val adapter = second as ChecklistDocumentAdapter
                val item = third as MobileChecklistVM.Item.ChecklistItem
                // The keyboard hides only if the item's title is focused. The item is handed to
                // onItemClicked either way.
                binding.title.hideKeyboard(true)
                adapter.onItemClicked.invoke(item)
            }
            11 -> {
                val document = first as Document?
                val field = second as EditIssueContract.CustomField
                val adapter = third as CustomFieldsAdapter
                // A null document does nothing. Otherwise the field must be a DocumentCustomField,
                // or the cast throws ClassCastException, and a null project also does nothing.
                if (document != null) {
                    val project = (field as EditIssueContract.CustomField.DocumentCustomField).project
                    if (project != null) {
                        adapter.onDocumentSelected.invoke(document, project)
                    }
                }
            }
            12 -> {
                val adapter = first as CustomFieldsAdapter
                val field = third as EditIssueContract.CustomField
                val nullValueWrapper = second as Function0<*>
                // The wrapper is called again on each click. Its result must be a CFValue, or the
                // cast throws ClassCastException.
                adapter.onFieldValueChanged.invoke(field, nullValueWrapper.invoke() as CFValue)
            }
            13 -> {
                val document = first as Document?
                val item = second as EditIssueContract.CustomFieldListItem
                val adapter = third as CustomFieldsListAdapter
                // This mirrors kind 11 for list items: a null document or a null project ends the
                // click. Any item that is not a DocumentCFListItem fails the cast.
                if (document != null) {
                    val project = (item as EditIssueContract.CustomFieldListItem.DocumentCFListItem).project
                    if (project != null) {
                        adapter.openDocument.invoke(document, project)
                    }
                }
            }
            14 -> {
                val adapter = first as CustomFieldsListAdapter
                val item = second as EditIssueContract.CustomFieldListItem
                val editView = third as EditText
                // onChanged is optional; the keyboard is hidden only if the edit view is
                // focused.
                adapter.onChanged?.invoke(item, null)
                editView.hideKeyboard(true)
            }
            else -> {
                // The fallback branch catches every kind outside 0 to 14.
                val adapter = first as MergeOptionsAdapter
                val setting = second as MergeOptionsContract.CodeReviewSetting
                val binding = third as MergeOptionsCommitBinding
                // The flag passed on is the inverse of isEditing. The setting must be a
                // CommitMessage, or the cast throws ClassCastException.
                val enabled = !(setting as MergeOptionsContract.CodeReviewSetting.CommitMessage).isEditing
                val message = binding.commitMessage.text.toString()
                adapter.onCommitMessageEdited.invoke(enabled, message)
            }
        }
    }
}
