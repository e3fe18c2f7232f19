package circlet.android.domain.chats

import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.m2.ChatVm
import circlet.todo.TodoListVm

/**
 * Shared VMs and upload helper handed to every chat opened from one ChatsAccess.
 */
class ChatsHandles(
    val chatVm: ChatVm,
    val todoListVm: TodoListVm,
    val attachmentUploads: AttachmentUploads,
    val onOpenChat: (String) -> Unit,
    val onCloseChat: (String) -> Unit
)
