/*
 * Keeps a list of attachments picked through Android intents, uploads each in a coroutine, and
 * publishes the list with each item's status through a reactive property. Picked items enter
 * through addAttachmentsFromIntent or addAttachments as UPLOADING entries. An upload starts only
 * after connect2 has stored a lifetime, a coroutine context and the upload service. A finished
 * upload replaces its entry with UPLOADED or FAILED_TO_LOAD and the resolved API attachment.
 * connect2 restarts unfinished entries, disconnect2 terminates the lifetime, and reset empties
 * everything, while uploadJobs lets removeAttachment cancel a running upload.
 */
package circlet.android.runtime.utils.attachments

import android.content.Context
import android.content.Intent
import circlet.android.runtime.utils.attachments.AttachmentStatus.FAILED_TO_LOAD
import circlet.android.runtime.utils.attachments.AttachmentStatus.UPLOADED
import circlet.android.runtime.utils.attachments.AttachmentStatus.UPLOADING
import circlet.android.runtime.utils.attachments.UploadingAttachmentType.FILE
import circlet.android.runtime.utils.attachments.UploadingAttachmentType.IMAGE
import circlet.android.runtime.utils.attachments.UploadingAttachmentType.VIDEO
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.VideoAttachment
import io.ktor.http.ContentType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class AttachmentUploader(internal val context: Context) {

    companion object : KLogging() {
        /**
         * These codes are mapped back to attachment types by attachmentTypeFromRequestCode.
         */
        const val pickImageRequestCode = 42
        const val pickVideoRequestCode = 4242
        const val pickFileRequestCode = 47

        /**
         * The apply block replaces the action, so the intent finally uses ACTION_GET_CONTENT.
         * Selection is limited by EXTRA_MIME_TYPES to JPEG and PNG, and several images may be
         * chosen.
         */
        fun createPickImageIntent(): Intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            action = Intent.ACTION_GET_CONTENT
        }

        /**
         * As with the image intent, the action ends up as ACTION_GET_CONTENT, here for any
         * openable document of any type, with multiple selection allowed.
         */
        fun createOpenDocumentIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            type = "*/*"
            action = Intent.ACTION_GET_CONTENT
        }

        /**
         * Any code other than the three constants gives null.
         */
        fun attachmentTypeFromRequestCode(requestCode: Int): UploadingAttachmentType? {
            return when (requestCode) {
                pickImageRequestCode -> UploadingAttachmentType.IMAGE
                pickVideoRequestCode -> UploadingAttachmentType.VIDEO
                pickFileRequestCode -> UploadingAttachmentType.FILE
                else -> null
            }
        }
    }

    /**
     * lifetimeSource and coroutineContext are set by connect2 and nulled by disconnect2, while
     * uploads stays set. addAttachments needs all three, so no upload starts between disconnect2
     * and the next connect2.
     */
    private var lifetimeSource: LifetimeSource? = null
    private var coroutineContext: CoroutineContext? = null
    private var uploads: AttachmentUploads? = null

    private val _attachments: MutableProperty<List<AttachmentWithStatus>> = mutableProperty(emptyList())
    val attachmentsView: Property<List<AttachmentWithStatus>> = _attachments

    /**
     * Keyed by UploadingAttachment equality, the same test used for duplicates. An entry leaves
     * the map when its upload ends, or through removeAttachment, disconnect2 or reset.
     */
    private val uploadJobs = mutableMapOf<UploadingAttachment, Job>()

    /**
     * A multi-item result arrives in clipData and is preferred over the single data URI. For
     * example, three picked images give itemCount 3 and three attachments. If both are null, an
     * empty batch is passed on and the property is reassigned with an unchanged copy.
     */
    fun addAttachmentsFromIntent(data: Intent, type: UploadingAttachmentType) {
        val newAttachments = ArrayList<UploadingAttachment>()
        if (data.clipData != null) {
            val clipData = data.clipData!!
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val displayName = getDisplayName(context.contentResolver, item.uri)
                val a = UploadingAttachment(type, item.uri, displayName)
                newAttachments.add(a)
            }
        }
        else if (data.data != null) {
            val uri = data.data!!
            val name = getDisplayName(context.contentResolver, uri)
            val a = UploadingAttachment(type, uri, name)
            newAttachments.add(a)
        }
        addAttachments(newAttachments, true)
    }

    /**
     * The current list is copied, new entries are appended as UPLOADING with zero progress, and
     * the copy is assigned once at the end, so observers see one update per batch. With upload
     * false, or when not connected, entries stay UPLOADING until connect2 starts them.
     */
    internal fun addAttachments(newAttachments: List<UploadingAttachment>, upload: Boolean) {
        val list = _attachments.value.toMutableList()
        for (new in newAttachments) {
            // Duplicates are checked against the list being built, so the same URI twice in one
            // batch is added once.
            val exists = list.find { it.attachment == new }
            if (exists != null) {
                if (logger.isDebugEnabled)
                    logger.debug("File $new is already in the list, do nothing")
                continue
            }

            // The fields are copied to locals so that the null checks below can smart-cast them.
            val currentlifetimeSource = lifetimeSource
            val property = mutableProperty(UploadProgress(0, 0, 0))

            // The entry is added even when no upload starts, so the UI shows it at once.
            list += AttachmentWithStatus(new, property, UPLOADING, null)
            val cc = coroutineContext
            val u = uploads
            if (upload && currentlifetimeSource != null && cc != null && u != null) {
                val job = startUpload(new, u, currentlifetimeSource, cc, property)
                uploadJobs[new] = job
            } else if (upload) {
                if (logger.isErrorEnabled)
                    logger.error("Trying to upload new attachments before connect() or after disconnect()")
            }
        }
        _attachments.value = list
    }

    /**
     * The job is cancelled before the entry is dropped. The isCancelled check in startUpload then
     * keeps a finishing upload from adding the entry back.
     */
    fun removeAttachment(attachment: UploadingAttachment) {
        uploadJobs[attachment]?.cancel()
        uploadJobs.remove(attachment)
        val list = mutableListOf<AttachmentWithStatus>()
        val mutable = _attachments.value.toMutableList()
        mutable.removeIf { it.attachment == attachment }
        list.addAll(mutable)
        _attachments.value = list
    }

    /**
     * The coroutine runs under a lifetime nested in the given source. The progress property passed
     * in is reused in the final entry, so observers keep the same object.
     */
    private fun startUpload(
            attachment: UploadingAttachment,
            uploads: AttachmentUploads,
            lifetimeSource: LifetimeSource,
            coroutineContext: CoroutineContext,
            property: MutableProperty<UploadProgress>): Job {

        return lifetimeSource.makeNestedOrTerminated().launchWithLifetime(coroutineContext) {
            // FILE uses uploadFile. IMAGE calls uploadImage with a PNG content type. VIDEO also
            // calls uploadImage, but with OctetStream, and adds the result's size. A null result
            // leaves resolvedAttachment null, which becomes FAILED_TO_LOAD.
            val resolvedAttachment: circlet.client.api.Attachment? = when (attachment.type) {
                FILE -> {
                    val result = uploads.uploadFile(context, attachment.uri, property)
                    if (logger.isDebugEnabled)
                        logger.debug("Uploaded attachment <${attachment.uri}> (file). Res $result")
                    result?.let { FileAttachment(sizeBytes = it.sizeBytes, id = it.attachmentId, filename = it.fileName) }
                }
                IMAGE -> {
                    val result = uploads.uploadImage(context, attachment.uri, ContentType.Image.PNG, property)
                    if (logger.isDebugEnabled)
                        logger.debug("Uploaded attachment <${attachment.uri}> (image). PreviewBytesLength=${result?.previewBytes?.length}. Res $result")
                    result?.let {
                        ImageAttachment(it.attachmentId, attachment.displayName, it.width, it.height, it.previewBytes, emptyList())
                    }
                }
                VIDEO -> {
                    val result = uploads.uploadImage(context, attachment.uri, ContentType.Application.OctetStream, property)
                    if (logger.isDebugEnabled)
                        logger.debug("Uploaded attachment <${attachment.uri}> (video). PreviewBytesLength=${result?.previewBytes?.length}. Res $result")
                    result?.let {
                        VideoAttachment(it.attachmentId, attachment.displayName, it.width, it.height, it.size, it.previewBytes)
                    }
                }
            }

            // a cancelled upload must not put its result back into the list
            val job = this.coroutineContext[Job]
            // The entry is removed and re-appended, so a finished item moves to the end. For
            // example, [A, B] becomes [B, A] when A completes.
            if (job == null || !job.isCancelled) {
                val list = _attachments.value.toMutableList()
                list.removeIf { it.attachment == attachment }
                val status = if (resolvedAttachment != null) UPLOADED else FAILED_TO_LOAD
                list += AttachmentWithStatus(attachment, property, status, resolvedAttachment)
                _attachments.value = list
            }
            // The map entry is removed whether or not the result was stored.
            uploadJobs.remove(attachment)
        }
    }

    /**
     * fire re-emits the current list to observers. Every entry not UPLOADED, including
     * FAILED_TO_LOAD, is restarted with its existing progress property, after any job already
     * recorded for it is cancelled.
     */
    fun connect2(lifetime: Lifetime, coroutineContext: CoroutineContext, uploads: AttachmentUploads) {
        val lifetimeSource = lifetime.makeNestedOrTerminated()
        this.lifetimeSource = lifetimeSource
        this.coroutineContext = coroutineContext
        this.uploads = uploads
        _attachments.fire()
        _attachments.value.forEach { a ->
            if (a.status != UPLOADED) {
                uploadJobs[a.attachment]?.cancel()
                uploadJobs[a.attachment] = startUpload(a.attachment, uploads, lifetimeSource, coroutineContext, a.uploadProgress)
            }
        }
    }

    /**
     * The map is cleared without cancelling each job, and the list keeps its statuses, so the next
     * connect2 re-uploads whatever is not UPLOADED.
     */
    fun disconnect2() {
        lifetimeSource?.terminate()
        lifetimeSource = null
        coroutineContext = null
        uploadJobs.clear()
    }

    /**
     * Unlike disconnect2, this keeps the lifetime, context and uploads, so attachments added later
     * still upload at once.
     */
    fun reset() {
        uploadJobs.forEach { it.value.cancel() }
        uploadJobs.clear()
        _attachments.value = emptyList()
        _attachments.fire()
    }
}
