package circlet.android.ui.chat.utils

import android.app.Activity
import android.app.AlertDialog
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.workspace.UserSession
import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.TodoOrigin
import circlet.client.api.impl.asM2
import circlet.m2.M2MessageVm
import circlet.m2.message.M2MessageVMBase
import circlet.platform.client.ClientArena
import circlet.todo.TodoListVm
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * What the message menu does to a message: delete it, pin or unpin it, mark it unread, add it to
 * or remove it from the to-do list, and reopen a poll answer. Pinning needs the channel and its
 * arena; without them messagePinModification is null and the menu offers no pin.
 */
class MessageActions(
    channelId: String?,
    arena: ClientArena?,
    val todoList: TodoListVm,
    val session: UserSession,
    val workspace: Workspace,
    val lifetime: Lifetime,
    val ui: CoroutineContext
) {
    internal val messagePinModification: MessagePinModification? =
        if (channelId != null && arena != null) MessagePinModification(channelId, arena, workspace.client, lifetime, ui) else null

    fun getMessageText(vm: AM2MessageVm): String = vm.message.message.text

    fun addToTodo(vm: AM2MessageVm) = todoList.postponeTodo(getMessageText(vm), null, TodoOrigin.CHAT)

    fun removeFromTodo(vm: AM2MessageVm) = todoList.removeTodo(getMessageText(vm), TodoOrigin.CHAT)

    fun pin(id: String) = messagePinModification?.applyModification(id, true)

    fun unpin(id: String) = messagePinModification?.applyModification(id, false)

    fun pinMessage(message: M2MessageVMBase, pinned: Boolean) = if (pinned) pin(message.message.id) else unpin(message.message.id)

    fun markUnread(message: M2MessageVm) {
        message.channelVm?.markUnread(message) {}
    }

    suspend fun updatePollResponse(vm: AM2MessageVm) {
        vm.pollVm?.unVoteAll()
    }

    /**
     * Asks before deleting; the message is deleted on the server in the channel it belongs to.
     */
    fun deleteMessage(activity: Activity, message: M2MessageVMBase) {
        val channelId = message.channelVm?.channelId?.value ?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.chat_menu_delete)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                lifetime.launch(ui) {
                    M2Ex(workspace.client.api.asM2()).deleteMessage(
                        ChannelIdentifier.Id(channelId),
                        ChatMessageIdentifier.InternalId(message.message.itemId)
                    )
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
