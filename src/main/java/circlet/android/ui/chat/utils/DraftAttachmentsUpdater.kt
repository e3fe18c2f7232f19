/*
 * Serves as the observer for new-message mode. On every change it rereads the current draft and
 * its attachments and refreshes the attachment view from them. Finished uploads are then written
 * back into that draft, or into a fresh draft when none exists.
 */
package circlet.android.ui.chat.utils

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.completion.completedMentionsCacheFor
import circlet.m2.channel.MessageDraft
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class DraftAttachmentsUpdater(
    private val vm: ChatAttachmentsVm,
    private val lifetime: Lifetime,
    private val loader: ImageLoader,
    private val workspace : Workspace
) : (Any?) -> Unit {
    /**
     * The emitted value is ignored; the current draft is always read instead.
     */
    override fun invoke(it: Any?) {
        // This class must only be used in new-message mode; any other mode fails this cast.
        val draft = (vm.mode as ChatContract.InputMode.NewMessage).draft
        val dr = draft.value
        val allAttachments = dr?.attachments ?: emptyList()
        ChatAttachmentsVm.updateAttachments(
            vm,
            lifetime,
            allAttachments,
            loader
        ) { newUploadedAttachments ->
            val curDraft = vm.mode.draft
            // `union` drops duplicates. Without a draft, a new one is created with empty text and
            // only the finished uploads, and both paths set `advanceVersion`.
            curDraft.value =
                dr?.copy(attachments = (dr.attachments union newUploadedAttachments).toList(),
                    advanceVersion = true) ?: MessageDraft("", newUploadedAttachments,
                    workspace.completedMentionsCacheFor(""), advanceVersion = true)
        }
    }
}
