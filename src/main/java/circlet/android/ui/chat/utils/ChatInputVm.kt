/*
 * Turns the composed text, mentions and attachments into a server call chosen by input mode. A
 * plain new message is sent as is, and a scheduled one also refreshes the channel's postponed
 * messages. A quoting message gets the quote added and its mention positions shifted to match. An
 * edit alters the message inside a coroutine, and any other mode sends nothing.
 */
package circlet.android.ui.chat.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.domain.chats.deleteMessageOnBg
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Attachment
import circlet.client.api.EntityMention
import circlet.m2.message.PostponedMessageVm
import circlet.platform.api.KotlinXDateTime
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

internal class ChatInputVm(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val workspace: Workspace,
    activity: FragmentActivity,
    fragment: Fragment,
    navigation: Navigation,
    private val initParams: InputVmBase.InitParams,
    private val showMessage: (String) -> Unit
) : InputVmBase(lifetime, coroutineContext, workspace, activity, fragment, navigation, initParams, showMessage) {

    /**
     * Kept as an `Activity` so string resources can be read when an edit confirmation is shown.
     */
    private val activity: Activity = activity

    override fun sendToServer(
        currentScreenMode: ChatContract.InputMode,
        decoratedText: String,
        mentions: List<EntityMention>,
        attachments: List<Attachment>?,
        scheduledTime: KotlinXDateTime?
    ) {
        when (currentScreenMode) {
            is ChatContract.InputMode.NewMessage.Default -> {
                initParams.chatHandle.sendMessage(
                    messageText = decoratedText,
                    attachments = attachments ?: emptyList(),
                    mentions = mentions,
                    postponedAt = scheduledTime
                )
                // Only a scheduled send changes the postponed list, so only then is it refreshed.
                if (scheduledTime != null) {
                    initParams.chatHandle.channel.postponedMessages.refresh()
                }
            }
            is ChatContract.InputMode.NewMessage.Quoting -> {
                val vm = initParams.chatHandle.chatVm
                val sourceMessage = vm.me.id
                val finalText = InputFieldUtils.getMessageWithQuote(sourceMessage, currentScreenMode, decoratedText)
                // Mentions are shifted by the length of the prepended quote
                val offset = finalText.length - decoratedText.length
                val offsetMentions = mentions.map { original ->
                    original.copy(position = offset + original.position)
                }
                initParams.chatHandle.sendMessage(
                    messageText = finalText,
                    attachments = attachments ?: emptyList(),
                    mentions = offsetMentions,
                    postponedAt = scheduledTime
                )
            }
            is ChatContract.InputMode.Editing -> {
                // The alteration runs asynchronously, so the scroll and the confirmation wait
                // until it has finished.
                lifetime.launch(coroutineContext) {
                    initParams.chatHandle.alterMessage(
                        item = currentScreenMode.editedMessage,
                        text = decoratedText,
                        attachments = attachments ?: emptyList(),
                        mentions = mentions,
                        time = currentScreenMode.scheduledTime.value
                    )
                    // Only a scheduled message being edited shows a confirmation.
                    if (currentScreenMode.editedMessage is PostponedMessageVm) {
                        showMessage(activity.getString(R.string.scheduled_message_updated))
                    }
                    initParams.chatHandle.scrollToBottom()
                }
                // Returns so the shared scroll below does not run before the edit completes.
                return
            }
            else -> return
        }
        // Reached only by the two new-message branches.
        initParams.chatHandle.scrollToBottom()
    }

    fun subscribeEditingMessage(currentScreenMode: ChatContract.InputMode) {
        // Any other mode does nothing; in edit mode the edited message is passed to
        // `deleteMessageOnBg`, run with the chat handle as receiver.
        if (currentScreenMode is ChatContract.InputMode.Editing) {
            with(initParams.chatHandle) {
                currentScreenMode.editedMessage.deleteMessageOnBg(
                    lifetime = lifetime,
                    coroutineContext = coroutineContext
                )
            }
        }
    }
}
