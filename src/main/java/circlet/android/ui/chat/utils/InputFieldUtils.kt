/*
 * Stateless helpers for the chat message input. They build the text of a quoted message, style the
 * mode bar above the input for editing or replying, copy view-model text back into the edit field,
 * pick the action button icon, show the character-limit warning and confirm deletion. Callers pass
 * in the view bindings. Each mode setter shows chatModeView and modeIndicatorView and sets the
 * hint, and hideChatModeLayout hides those views and restores the default hint.
 */
package circlet.android.ui.chat.utils

import android.content.Context
import android.text.Selection
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.clearImageTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.common.button.setSingleClickListener
import circlet.completion.mentions.MentionConverter
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatModeLayoutBinding
import com.jetbrains.space.databinding.ChatNewMessageLayoutBinding
import app.listeners.ClickDispatcher

object InputFieldUtils {
    fun getMessageWithQuote(
        myId: String,
        currentScreenMode: ChatContract.InputMode.NewMessage.Quoting,
        decoratedText: String
    ): String {
        // Example: with authorName "Ann", quoted text "a\nb" and decoratedText "hi" from someone
        // else, the result is "> a\n> b \n\n@Ann hi".
        val name = "@${currentScreenMode.authorName}"
        val clearedQuotedMsgText = MentionConverter.stripMentions(currentScreenMode.quotedItem.text)
        // The quoted text goes through stripMentions first, then every line, empty ones included,
        // gets the "> " prefix so the whole quote stays a block.
        val strippedQuote = clearedQuotedMsgText.split("\n").joinToString("\n") {
            "> $it"
        }
        val msgWithQuote = "$strippedQuote \n\n"

        // Quoting your own message adds no mention of yourself. Only another author's message gets
        // "@name " before the new text.
        return if (currentScreenMode.authorId == myId) {
            "$msgWithQuote$decoratedText"
        } else {
            "$msgWithQuote$name $decoratedText"
        }
    }

    fun setMessageEditingFieldStyle(
        messageEditing: ChatContract.ViewModel.ChangeInputMode.MessageEditing,
        binding: ChatNewMessageLayoutBinding,
        chatModeLayout: ChatModeLayoutBinding,
        modeIndicatorView: View,
    ) {
        binding.inputEditText.setHint(R.string.chat_message_hint)
        // The subtitle previews the message being edited through its cached render.
        messageEditing.messageText.bindTo(chatModeLayout.subtitle)

        with(binding.rootLayout.context) {
            chatModeLayout.modeTitle.text = getString(R.string.chat_message_edit_mode_title)
            chatModeLayout.checkIcon.setImageResource(R.drawable.ic_check)
            chatModeLayout.chatModeView.visibility = View.VISIBLE
            modeIndicatorView.visibility = View.VISIBLE
        }

        if (messageEditing.scheduledMessageData != null) {
            chatModeLayout.scheduledTimeButton.apply {
                visibility = View.VISIBLE
                setSingleClickListener { messageEditing.scheduledMessageData.onReschedule() }
                // The callback is registered with messageEditing.lifetime. Each scheduled time it
                // delivers rewrites itemTitle and puts the small arrow drawable at its end.
                messageEditing.scheduledMessageData.scheduledTimeText.forEach({ scheduledTime ->
                    chatModeLayout.itemTitle.text = scheduledTime
                    ContextCompat.getDrawable(binding.rootLayout.context, R.drawable.ic_arrow_next_small)
                        .also { chatModeLayout.itemTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null) }
                }, messageEditing.lifetime)
            }
        } else {
            // This is hidden explicitly because an earlier edit of a scheduled message may have
            // left it visible.
            chatModeLayout.scheduledTimeButton.visibility = View.GONE
        }
    }

    fun updateInputText(
        viewModel: ChatContract.ViewModel.InputText,
        textInput: InputEditText,
        scrollView: ScrollView,
        textInputChangeListener: TextWatcher
    ): ChatContract.InputData? {
        // When localVersion is true, the view model reflects what is already in the field, so
        // nothing is written and null tells the caller no new input data was produced.
        if (viewModel.localVersion == true) return null
        val selectionStart = Selection.getSelectionStart(textInput.text)
        val wasCursorAtEnd = selectionStart == textInput.text?.length
        val oldInputText = textInput.text?.toString()

        val newInputText = textInput.text?.toString() ?: ""
        // Both the plain text and the list of foreground colors must match to skip the update. A
        // message that only changes mention or link colors is still written to the field.
        val messageEquals = newInputText == viewModel.message.toString()
        val newColorSpans =
            textInput.text?.getSpans(0, textInput.text?.length ?: 0, ForegroundColorSpan::class.java)
                ?.map { it.foregroundColor }
        val oldColorSpans = viewModel.message?.getSpans(0, viewModel.message.length, ForegroundColorSpan::class.java)
            ?.map { it.foregroundColor }
        val stylesEquals = newColorSpans == oldColorSpans
        if (messageEquals && stylesEquals) return null

        //start to update text

        textInput.removeTextChangedListener(textInputChangeListener)
        // The watcher is detached just above and reattached after setSelection, so this
        // replacement and the cursor move don't reach it as user edits.
        textInput.setText(viewModel.message)

        // The cursor stays put only when the old text was non-empty, the cursor wasn't at its end
        // and it still fits in the new message. Example: "hello" with the cursor at 2, replaced by
        // "hello world", keeps 2. A cursor at 5 (the end) moves to 11.
        val newSelection = if (!oldInputText.isNullOrEmpty() && !wasCursorAtEnd && selectionStart <= (viewModel.message?.length
                ?: 0)
        ) {
            val newSelectionStart = selectionStart
            newSelectionStart
        } else {
            // The scroll is posted rather than done at once so it runs after the new text has been
            // laid out.
            scrollView.post(ScrollToBottomRunnable(scrollView, 0))
            textInput.text?.length ?: 0
        }
        textInput.setSelection(newSelection)
        textInput.addTextChangedListener(textInputChangeListener)

        // Start and end are the same index, so the returned data describes a collapsed cursor, not
        // a selection.
        return ChatContract.InputData.fromEditText(textInput, newSelection, newSelection)
    }

    fun setActionButtonIcon(
        imageView: ImageView,
        button: ChatContract.ActionButton
    ) {
        // Sending keeps the send icon and its own colors; a disabled state shows the same icon in
        // the muted controls tint, and delete is red.
        when (button) {
            ChatContract.ActionButton.STICKER -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_reaction))
                setImageTint(R.color.message_input_controls_icon_tint)
            }
            ChatContract.ActionButton.SEND_ACTIVE -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_send_message))
                clearImageTint()
            }
            ChatContract.ActionButton.SEND_DISABLED -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_send_message))
                setImageTint(R.color.message_input_controls_icon_tint)
            }
            ChatContract.ActionButton.EDIT -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_edit_done))
                clearImageTint()
            }
            ChatContract.ActionButton.EDIT_DISABLED -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_edit_done))
                setImageTint(R.color.message_input_controls_icon_tint)
            }
            ChatContract.ActionButton.DELETE -> imageView.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete))
                setImageTint(R.color.crimson)
            }
        }
        // The enum name is stored in the view's tag, so the state shown can be read back from the
        // view.
        imageView.tag = button.name
    }

    fun hideChatModeLayout(
        binding: ChatNewMessageLayoutBinding,
        chatModeLayout: ChatModeLayoutBinding,
        modeIndicatorView: View
    ) {
        chatModeLayout.chatModeView.visibility = View.GONE
        modeIndicatorView.visibility = View.GONE
        // This restores the default hint, undoing the reply hint set by setMessageReplyFieldStyle.
        binding.inputEditText.setHint(R.string.chat_message_hint)
        chatModeLayout.scheduledTimeButton.visibility = View.GONE
    }

    fun setMaximumCountWarning(
        binding: ChatNewMessageLayoutBinding,
        maxCount: Int?
    ) {
        // Example: maxCount 20 shows "-20". When maxCount is null the text would read "-null", but
        // both views below are then GONE.
        val warningText = "-$maxCount"
        binding.placeholderText.text = warningText
        binding.placeholderText.visibility = if (maxCount != null) View.VISIBLE else View.GONE
        binding.placeholderText.setOnClickListener(ClickDispatcher(maxCount, 15, binding))
        binding.maximumCountWarning.visibility = if (maxCount != null) View.VISIBLE else View.GONE
    }

    fun setMessageReplyFieldStyle(
        messageText: ChatMessagesTextRender.CachedText,
        binding: ChatNewMessageLayoutBinding,
        chatModeLayout: ChatModeLayoutBinding,
        modeIndicatorView: View
    ) {
        binding.inputEditText.setHint(R.string.chat_message_reply_hint)
        messageText.bindTo(chatModeLayout.subtitle)

        with(binding.rootLayout.context) {
            chatModeLayout.modeTitle.text = getString(R.string.chat_message_reply_mode_title)
        }

        chatModeLayout.checkIcon.setImageResource(R.drawable.ic_quotes_14)
        chatModeLayout.chatModeView.visibility = View.VISIBLE
        modeIndicatorView.visibility = View.VISIBLE
        chatModeLayout.scheduledTimeButton.visibility = View.GONE
    }

    fun showDialogForMsgDeletion(context: Context, onConfirm: () -> Unit) {
        val alertDialogContent = context.resources.getString(R.string.delete_message_confirmation_text)
        val dialogText = context.resources.getString(R.string.context_message_delete)

        context.showAlertDialog(
            title = dialogText,
            message = alertDialogContent,
            positiveButton = DialogButton(context.getString(R.string.delete_message_confirmation_delete)) {
                // Only the positive button runs onConfirm. Cancel has an empty action and just
                // lets the dialog close.
                onConfirm()
            },
            negativeButton = DialogButton(context.getString(R.string.delete_message_confirmation_cancel)) {},
        )
    }
}
