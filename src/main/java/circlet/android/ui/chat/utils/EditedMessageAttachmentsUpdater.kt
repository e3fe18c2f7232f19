/*
 * Serves as the observer for edit mode. It refreshes the attachment view from the edited message's
 * current attachment list. Finished uploads are appended to that same list without duplicates.
 */
package circlet.android.ui.chat.utils

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.client.api.Attachment
import libraries.coroutines.extra.Lifetime

class EditedMessageAttachmentsUpdater(
    private val vm: ChatAttachmentsVm,
    private val lifetime: Lifetime,
    private val loader: ImageLoader
) : (List<Attachment>) -> Unit {
    override fun invoke(allAttachments: List<Attachment>) {
        // Reads the mode's current list rather than the argument, and fails the cast outside edit
        // mode.
        val attachments = (vm.mode as ChatContract.InputMode.Editing).attachments
        ChatAttachmentsVm.updateAttachments(
            vm,
            lifetime,
            attachments.value,
            loader
        ) { newUploadedAttachments ->
            val prop = vm.mode.attachments

            // `union` keeps the existing order and appends only the uploads not already present.
            prop.value = (prop.value union newUploadedAttachments).toList()
        }
    }
}
