/*
 * Keeps the attachment strip of a chat input in step with two sources: the files the uploader is
 * handling and the attachments already on the draft or edited message. `subscribe` connects the
 * uploader and merges the mode's attachment source with the uploader's view. Any change on either
 * source runs `updateAttachments`, through `DraftAttachmentsUpdater` or
 * `EditedMessageAttachmentsUpdater`. That call splits the uploader's items into those the message
 * already holds and those still pending. It republishes the four properties and hands finished
 * uploads to a callback, which writes them into the mode's own list.
 */
package circlet.android.ui.chat.utils

import circlet.android.runtime.utils.attachments.AttachmentStatus
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.AttachmentWithStatus
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.attachmentsFromServer
import circlet.android.runtime.utils.attachments.convertToAttachmentsWithStatusAndData
import circlet.android.runtime.utils.attachments.uriString
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.client.api.Attachment
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.merge

class ChatAttachmentsVm(val mode: ChatContract.InputMode, val attachmentUploader: AttachmentUploader, val uploads: AttachmentUploads) {
    companion object {
        fun updateAttachments(
            attachmentsVm: ChatAttachmentsVm,
            lifetime: Lifetime,
            allAttachments: List<Attachment>,
            imageLoader: ImageLoader,
            updateSharedAttachmentsPreviews: (List<Attachment>) -> Unit
        ) {
            // Set first, so observers of `uploadedState` see the message's list before the derived
            // properties change.
            attachmentsVm.uploadedAttachments.value = allAttachments

            val uploader = attachmentsVm.attachmentUploader
            val allVmAttachments = uploader.attachmentsView.value

            val uploadedAttachments = ArrayList<AttachmentWithStatus>()
            val uploads = ArrayList<AttachmentWithStatus>()
            // An item whose `resolvedAttachment` is still null can never match the non-null list,
            // so it always counts as pending.
            for (vm in allVmAttachments) {
                val attachment = vm.resolvedAttachment
                if (allAttachments.contains(attachment)) {
                    uploadedAttachments.add(vm)
                } else {
                    uploads.add(vm)
                }
            }

            // Uploads that already belong to the message are no longer tracked by the uploader
            for (attachment in uploadedAttachments) {
                // Dropping these here ends a round trip: the callback below adds finished uploads
                // to the message, which fires the observer again, and on that pass they are found
                // in `allAttachments`.
                uploader.removeAttachment(attachment.attachment)
            }

            // Sorting by URI string gives pending uploads a stable order across repeated updates.
            val sortedUploads = uploads.sortedBy { it.uriString }
            val attachmentWithStatusAndDataVms = sortedUploads.convertToAttachmentsWithStatusAndData(lifetime, imageLoader)
            // Pairs each attachment the message already holds with the local URI it was uploaded
            // from; items with no resolved attachment are left out.
            val oldAttachmentsMap = uploadedAttachments.mapNotNull { vm -> vm.resolvedAttachment?.let { it to vm.uriString } }.toMap()
            val attachmentsFromServer = allAttachments.attachmentsFromServer(lifetime, imageLoader, oldAttachmentsMap)
            // Pending uploads are listed before the attachments that are already on the message.
            val attachmentsToShow = attachmentWithStatusAndDataVms + attachmentsFromServer

            attachmentsVm.attachments.value = attachmentsToShow
            attachmentsVm.hasAttachments.value = attachmentsToShow.isNotEmpty()
            // Looks only at pending uploads: with two server attachments and no uploads,
            // `hasAttachments` is true and `noAttachments` is true as well.
            attachmentsVm.noAttachments.value = attachmentWithStatusAndDataVms.isEmpty()

            // Finished uploads are handed over to the caller to be added to the message
            val uploadedAttachmentsToShare =
                sortedUploads.filter { it.status == AttachmentStatus.UPLOADED }.mapNotNull { it.resolvedAttachment }
            // The callback is skipped when nothing has finished, so the mode's list is not
            // rewritten without need.
            if (uploadedAttachmentsToShare.isNotEmpty()) {
                updateSharedAttachmentsPreviews(uploadedAttachmentsToShare)
            }
        }
    }

    /**
     * Each `...State` property below is the same object as the property above it, not a copy.
     */
    val attachments = PropertyImpl<List<AttachmentWithStatusAndData>>(emptyList())
    val attachmentsState: PropertyImpl<List<AttachmentWithStatusAndData>> = attachments

    val uploadedAttachments = PropertyImpl<List<Attachment>>(emptyList())
    val uploadedState: PropertyImpl<List<Attachment>> = uploadedAttachments

    val hasAttachments = PropertyImpl(false)
    val hasAttachmentsState: PropertyImpl<Boolean> = hasAttachments

    val noAttachments = PropertyImpl(false)
    val noAttachmentsState: PropertyImpl<Boolean> = noAttachments

    /**
     * Keeps the shown attachments in step with the mode and the uploader: a new message follows
     * its draft, an edited message its own attachment list. Finished uploads are merged back into
     * that draft or list.
     */
    fun subscribe(lifetime: Lifetime, coroutineContext: CoroutineContext, imageLoader: ImageLoader, workspace: Workspace) {
        // The uploader uploads the files picked for this mode while the mode lasts
        attachmentUploader.connect2(lifetime, coroutineContext, uploads)
        // The local copy lets the `when` branches smart-cast `mode` to each input mode.
        when (val mode = mode) {
            is ChatContract.InputMode.NewMessage ->
                listOf<Source<Any?>>(mode.draft, attachmentUploader.attachmentsView).merge()
                    .observe(DraftAttachmentsUpdater(this, lifetime, imageLoader, workspace), lifetime)
            is ChatContract.InputMode.Editing -> {
                // The observer ignores the value it receives and rereads the edited message's
                // current attachment list every time.
                val update = EditedMessageAttachmentsUpdater(this, lifetime, imageLoader)
                listOf<Source<Any?>>(mode.attachments, attachmentUploader.attachmentsView).merge()
                    .observe({ update(mode.attachments.value) }, lifetime)
            }
        }
    }
}
