/*
 * Builds the shared chat handles for one workspace and opens individual chats with them. The
 * handles are created once, when this object is constructed. Each openChat call creates a new
 * handle access tied to the caller's view lifetime and the workspace lifetime. It also starts
 * fetching the chat, and the requested message if one is given, before returning.
 */
package circlet.android.domain.chats

import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.client.api.impl.createUploads
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class ChatsAccess(
    val workspace: Workspace,
    val onOpenChat: (String) -> Unit,
    val onCloseChat: (String) -> Unit
) {
    val handles = with(workspace) {
        ChatsHandles(
            chat,
            todoList,
            AttachmentUploads(client.apiService.createUploads(), workspaceKey, client),
            onOpenChat,
            onCloseChat
        )
    }

    fun openChat(chatId: String, viewLifetime: Lifetime, messageId: String?): ChatHandleAccess {
        val impl = ChatHandleAccessImpl(viewLifetime, backgroundContext, workspace.lifetime, workspace, handles.chatVm,
            handles.todoListVm, handles.attachmentUploads, handles.onOpenChat, handles.onCloseChat)
        impl.startHandleFetch(chatId, messageId)
        return impl
    }

}
