/*
 * Shows bottom sheets for a bookmarked message: one removes the bookmark, and one lists tags the
 * user can attach to or detach from the message, edit, delete or create. showSavedMessageTags
 * opens showLabels. Checking a tag row calls setTag. In edit mode a row opens the edit sheet from
 * editLabel, and the footer opens NewTagClickListener, which fills its sheet through
 * TagSheetItems. Every SavedMessagesVM call is launched in lifetime on coroutineContext, and
 * closing a dialog afterwards is launched again on mainContext. Inside showLabels, the tagsChanges
 * property and tagsAdapter.editMode are shared by the tag list, the header button and the list
 * source.
 */
package circlet.android.ui.bookmarks

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.mainContext
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showBottomSheetWithFunction
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chat.utils.MessageMenus
import circlet.android.ui.common.list.ListContract
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.savedMessages.SavedMessages
import circlet.m2.ReactionsVM
import circlet.m2.message.M2MessageVMBase
import circlet.platform.api.Ref
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.refProperty
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomsheetNewSavedMessageTagBinding
import com.jetbrains.space.databinding.BottomsheetSavedMessagesTagsFooterBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import mobile.bookmarks.SavedMessagesVM
import runtime.reactive.PropertyImpl
import runtime.reactive.map

/**
 * Message menu tied to one activity. The lifetime and coroutineContext passed in here bound every
 * SavedMessagesVM call that any of its sheets starts.
 */
class BookmarkMessageMenu(
    context: FragmentActivity,
    val savedMessagesVm: SavedMessagesVM,
    val lifetime: Lifetime,
    val coroutineContext: CoroutineContext,
) : MessageMenus {

    /**
     * The activity kept as a plain Context. It inflates every binding here and reads strings and
     * drawables, and the inner sheet classes reach it as menu.context.
     */
    val context: Context = context

    /**
     * The tags passed in arrive in showLabels as the rows shown as already selected. Each check or
     * uncheck of a row starts its own setTag call, with the new checked state and that tag's id.
     */
    override fun showSavedMessageTags(message: M2MessageVMBase, tags: ArrayList<String>) {
        showLabels(tags) { checked, data ->
            lifetime.launch(coroutineContext) {
                // The channel id is read when the row is toggled, not when the sheet opens. If the
                // channel has not loaded yet, the toggle is dropped without any call.
                val channelId = message.channelVm?.channel?.value?.id
                val messageId = message.message.id
                if (channelId != null) {
                    savedMessagesVm.setTag(channelId, messageId, data.id, checked)
                }
            }
        }
    }

    override fun showIssueTags(tags: List<ChatContract.IssueTag>) {}

    override fun showConfirmation(message: M2MessageVMBase, onConfirm: () -> Unit) {}

    override fun showDiscussion(
        message: M2MessageVMBase,
        discussion: DiscussionState,
        codeDiscussionButtonListener: (DiscussionState, Lifetime) -> Unit
    ) {
    }

    override fun addReaction(messageId: String, channelId: String, reactions: ReactionsVM) {}

    override fun toggleReaction(messageId: String, channelId: String, reactions: ReactionsVM, emoji: String) {}

    /**
     * Returns without showing a sheet when the message's channel value is null. Otherwise it shows
     * a single "remove bookmark" button.
     */
    override fun openMessageMenu(aMessage: AM2MessageVm, tags: ChatContract.Tags) {
        val channel = aMessage.message.channelVm?.channel?.value ?: return
        val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_bookmark_empty_outline)!!
        context.createBottomSheetDialog(
            listOf(
                MenuItem.Button(
                    icon = deleteIcon,
                    title = context.getString(R.string.bookmarks_remove_bookmark_message),
                    clickListener = ActionThread.BACKGROUND to {
                        // The removal is bound to this menu's lifetime, so it is not started once
                        // that lifetime has ended.
                        lifetime.launch(coroutineContext) {
                            savedMessagesVm.removeBookmark(aMessage.message.message.id, channel.id)
                        }
                    }
                )
            )
        )
    }

    /**
     * Builds the tag picker sheet. The rows come from savedMessagesVm.tagsList, a header button
     * switches tagsAdapter between picking and editing, and a footer opens the new-tag sheet.
     * onItemClick receives the new checked state and the tag data.
     */
    fun showLabels(selectedTags: List<String>, onItemClick: (Boolean, ChatContract.SavedMessageTag.Data) -> Unit) {
        // Starts as an empty string. The same instance goes to both tagsList and
        // SavedMessagesTagsSource, which ties the list source to the paged tag list.
        val tagsChanges = PropertyImpl("")
        // Passed to the adapter as onTagEdit. Each call inflates a fresh binding, so one tag's
        // edit sheet keeps no leftover text or color from another.
        val editLabel = fun(data: ChatContract.SavedMessageTag.Data) {
            val binding = BottomsheetNewSavedMessageTagBinding.inflate(LayoutInflater.from(context))
            // Stored colors carry no leading '#', so one is added for the preselected color and
            // for each palette entry. updateConfirmButton removes it again before comparing.
            binding.colorPicker.setColors(
                "#${data.stringColor}",
                SavedMessages.colors.map { "#$it" }
            )
            binding.tagName.setText(data.name)

            // Builds the item list for the dialog it is given, so the save and delete actions can
            // dismiss that same dialog.
            val itemsEdit = { dialog: BottomSheetDialog ->
                // Enabled only when the name or color differs from the saved tag and the name is not blank
                val updateConfirmButton = { button: TextView ->
                    val text: CharSequence = binding.tagName.text ?: ""
                    val nameNotChanged = text.toString() == data.name
                    val colorNotChanged = data.stringColor == binding.colorPicker.selectedColor?.replace("#", "")
                    button.isEnabled = !(nameNotChanged && colorNotChanged) && !text.isBlank()
                }

                listOf(
                    MenuItem.Header(
                        title = context.getString(R.string.saved_messages_sheet_edit_tag),
                        onAction = MenuItem.Header.Action(
                            R.string.bookmarks_save_edit_label,
                            false,
                            true,
                            { button ->
                                button.isEnabled = false
                                // The listeners are attached in the header's setup callback, where
                                // the button is available. Example: a tag named "Work" with its
                                // color unchanged leaves Save disabled. Picking another color
                                // enables it, and clearing the name disables it again.
                                binding.tagName.doAfterTextChanged {
                                    updateConfirmButton(button)
                                }

                                binding.colorPicker.onColorChange = {
                                    updateConfirmButton(button)
                                }
                            },
                            { _ ->
                                val text = binding.tagName.text.toString()
                                // If the name is empty or no color is selected, the click does
                                // nothing and the sheet stays open.
                                val color = binding.colorPicker.selectedColor

                                if (text.isNotEmpty() && color != null) {
                                    lifetime.launch(coroutineContext) {
                                        savedMessagesVm.editTag(data.id, text, color)
                                        // The dialog is dismissed only after editTag returns. The
                                        // dismissal is launched separately on mainContext rather
                                        // than on coroutineContext.
                                        lifetime.launch(mainContext) {
                                            dialog.dismiss()
                                        }
                                    }
                                }
                            }
                        )
                    ),
                    MenuItem.Custom(binding.root, "choose-color"),
                    MenuItem.DividerWithoutSpaces(),
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_home_dark_full_delete),
                        title = context.getString(R.string.saved_messages_sheet_delete_tag),
                        titleColorRes = R.color.design_dark_blue_red_40,
                        iconColorRes = R.color.design_dark_blue_red_40,
                        clickListener = ActionThread.BACKGROUND to {
                            // Deleting a tag works like saving it: the dialog closes only after
                            // deleteTag returns, and the close is launched on mainContext.
                            lifetime.launch(coroutineContext) {
                                savedMessagesVm.deleteTag(data.id)
                                lifetime.launch(mainContext) {
                                    dialog.dismiss()
                                }
                            }
                        }
                    )
                )
            }

            showBottomSheetWithFunction(
                context,
                items = itemsEdit,
                mode = BottomSheetView.Mode.WRAP_CONTENT
            )
        }

        // One adapter instance serves this sheet. The header flips its editMode flag, and
        // updateTagButton reads that flag to choose its label.
        val tagsAdapter = SavedMessageTagsAdapter(
            selectedTags = selectedTags,
            onTagChecked = onItemClick,
            onTagEdit = editLabel
        )

        // Sets the header button's label and enabled state. With a successful list of 3 tags, it
        // reads "done" in edit mode and "edit tags" otherwise, and it is enabled. An empty list,
        // an error or loading all show "edit tags", disabled. A null view makes it a no-op.
        fun updateTagButton(view: TextView?, isSuccess: Boolean, count: Int) {
            val editTagsText = context.getString(R.string.saved_messages_sheet_edit_tags)
            val doneText = context.getString(R.string.saved_messages_sheet_edit_tags_done)

            if (isSuccess) {
                if (count > 0) {
                    view?.apply {
                        this.text = if (tagsAdapter.editMode)
                            doneText
                        else
                            editTagsText

                        this.isEnabled = true
                    }
                } else {
                    view?.apply {
                        this.text = editTagsText
                        this.isEnabled = false
                    }
                }
            } else {
                view?.apply {
                    this.text = editTagsText
                    this.isEnabled = false
                }
            }
        }

        // Turns each tag ref into a row whose property follows the referenced label. The stored
        // hex is parsed after prefixing '#', so "FF0000" becomes Color.parseColor("#FF0000"). The
        // raw string is kept as stringColor for the edit sheet.
        val tagsList = { tagRef: Ref<SavedMessageLabel> ->
            ChatContract.SavedMessageTag(
                property = tagRef.refProperty<SavedMessageLabel>().map {
                    ChatContract.SavedMessageTag.Data(
                        intColor = it.color.let { Color.parseColor("#$it") },
                        id = it.id,
                        name = it.name,
                        stringColor = it.color,
                    )
                    }.toAndroidUiSource(),
                id = tagRef.id,
                lifetime = lifetime)
        }

        // The unchecked cast treats the paged list as holding the SavedMessageTag rows made by the
        // tagsList lambda above.
        @Suppress("UNCHECKED_CAST")
        val tagsSource = savedMessagesVm.tagsList(tagsList, lifetime, tagsChanges) as XPagedListOnFlux<ChatContract.SavedMessageTag>

        // Created outside the items lambda so that listStateListener can reach
        // header.titleViewProvider when the list state changes.
        val header = MenuItem.Header(
            title = context.getString(R.string.saved_messages_tags),
            subtitle = context.getString(R.string.bookmarks_tags_section_subtitle),
            onAction = MenuItem.Header.Action(
                R.string.saved_messages_sheet_edit_tags,
                false,
                true,
                { button ->
                    tagsAdapter.editMode = !tagsAdapter.editMode
                    // Every row is rebound, so each one redraws for the new mode.
                    tagsAdapter.notifyDataSetChanged()

                    // The adapter's current item count decides whether the button stays enabled
                    // after the toggle.
                    updateTagButton(button, true, tagsAdapter.itemCount)
                }
            )
        )

        // The list item wraps tagsChanges and tagsSource in a SavedMessagesTagsSource and always
        // hands back the shared tagsAdapter.
        showBottomSheetWithFunction(
            context,
            items = { _ ->
                val listItems = MenuItem.ListItem(
                    source = { _, _ ->
                        SavedMessagesTagsSource(tagsChanges, tagsSource)
                    },
                    adapter = { _: RecyclerView, _, _ -> tagsAdapter },
                    listStateListener = { state ->
                        when (state) {
                            is ListContract.ViewModel.Vm.State.Success -> {
                                // titleViewProvider (the header action button) is null before the header view exists;
                                // updateTagButton then does nothing.
                                updateTagButton(header.titleViewProvider?.invoke(), true, state.size)
                            }

                            is ListContract.ViewModel.Vm.State.Error,
                            is ListContract.ViewModel.Vm.State.Loading -> {
                                // Both error and loading disable the header button and reset its
                                // label to "edit tags".
                                updateTagButton(header.titleViewProvider?.invoke(), false, 0)
                            }

                            else -> {}
                        }
                    }
                )

                val footer = MenuItem.Footer { _ ->
                    BottomsheetSavedMessagesTagsFooterBinding.inflate(LayoutInflater.from(context), null, false).apply {
                        // A new listener is attached each time the footer view is inflated.
                        create.setOnClickListener(NewTagClickListener())
                    }.root
                }

                listOf(header, listItems, footer)
            },
            mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN
        )
    }

    /**
     * Opens the new-tag sheet with an empty name. The first palette color is preselected, with '#'
     * added as in editLabel.
     */
    inner class NewTagClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val binding = BottomsheetNewSavedMessageTagBinding.inflate(LayoutInflater.from(context))
            binding.colorPicker.setColors(
                "#${circlet.client.api.savedMessages.SavedMessages.colors[0]}",
                circlet.client.api.savedMessages.SavedMessages.colors.map { "#$it" }
            )
            // TagSheetItems takes this menu explicitly, so the sheet reaches context, lifetime and
            // the VM through that reference.
            showBottomSheetWithFunction(
                context = context,
                items = TagSheetItems(
                    menu = this@BookmarkMessageMenu,
                    binding = binding
                ),
                mode = BottomSheetView.Mode.WRAP_CONTENT
            )
        }
    }

    /**
     * A function object that builds the new-tag sheet's items for the dialog that shows them. It
     * lets the create action dismiss that same dialog.
     */
    inner class TagSheetItems(
        private val menu: BookmarkMessageMenu,
        private val binding: BottomsheetNewSavedMessageTagBinding
    ): (BottomSheetDialog) -> List<MenuItem> {
        override fun invoke(dialog: BottomSheetDialog): List<MenuItem> {
            return listOf(
                MenuItem.Header(
                    title = menu.context.getString(R.string.saved_messages_new_tag),
                    onAction = MenuItem.Header.Action(
                        R.string.bookmarks_create_new_label_action,
                        false,
                        true,
                        { button ->
                            button.isEnabled = false
                            // The create button is enabled only while the name is non-blank. A
                            // null text counts as blank. The color plays no part here, unlike in
                            // the edit sheet.
                            binding.tagName.doAfterTextChanged {
                                button.isEnabled = !(binding.tagName.text?.isBlank() ?: true)
                            }
                        },
                        { _ ->
                            val text = binding.tagName.text.toString()
                            val color = binding.colorPicker.selectedColor

                            // An empty name or no selected color makes the click a no-op.
                            // Otherwise createTag runs, and the dialog is dismissed on mainContext
                            // after it returns.
                            if (text.isNotEmpty() && color != null) {
                                menu.lifetime.launch(menu.coroutineContext) {
                                    menu.savedMessagesVm.createTag(text, color)
                                    menu.lifetime.launch(mainContext) {
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    )
                ),
                MenuItem.Custom(binding.root, "choose-color")
            )
        }
    }
}
