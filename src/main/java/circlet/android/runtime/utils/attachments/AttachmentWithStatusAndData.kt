/*
 * Models an attachment in one of three states: stored on the server, still uploading, or failed to
 * upload. Every state carries the same id, optional temporary id, type, lifetime and image loader,
 * then adds its own payload. That payload is the server Attachment with optional name and size, or
 * the UploadingAttachment, plus a progress source while uploading. Because the class is sealed, a
 * when over these three cases can be exhaustive.
 */
package circlet.android.runtime.utils.attachments

import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.Attachment
import libraries.coroutines.extra.Lifetime

/**
 * As data classes, two values of the same subclass are equal only when all their constructor
 * fields are equal.
 */
sealed class AttachmentWithStatusAndData {

    abstract val id: String
    /**
     * Null for values built through the shorter constructors of Uploading and FailedToUpload,
     * while StoredInServer must always be given it.
     */
    abstract val temporaryId: String?
    abstract val type: UploadingAttachmentType
    abstract val lifetime: Lifetime
    abstract val imageLoader: ImageLoader

    data class StoredInServer(
        override val id: String,
        override val temporaryId: String?,
        override val type: UploadingAttachmentType,
        override val lifetime: Lifetime,
        override val imageLoader: ImageLoader,
        val attachment: Attachment,
        val displayName: String?,
        val fileSize: String?
    ) : AttachmentWithStatusAndData()

    /**
     * Only this state has a progress source, so changing state means building a value of another
     * subclass.
     */
    data class Uploading(
        override val id: String,
        override val temporaryId: String?,
        override val type: UploadingAttachmentType,
        override val lifetime: Lifetime,
        override val imageLoader: ImageLoader,
        val attachment: UploadingAttachment,
        val uploadProgress: AndroidUiSource<UploadProgress>,
    ) : AttachmentWithStatusAndData() {
        // An upload in progress never has a temporary id
        constructor(
            id: String,
            type: UploadingAttachmentType,
            lifetime: Lifetime,
            imageLoader: ImageLoader,
            attachment: UploadingAttachment,
            uploadProgress: AndroidUiSource<UploadProgress>,
        ) : this(id, null, type, lifetime, imageLoader, attachment, uploadProgress)
    }

    /**
     * Keeps the same UploadingAttachment as Uploading but drops the progress source.
     */
    data class FailedToUpload(
        override val id: String,
        override val temporaryId: String?,
        override val type: UploadingAttachmentType,
        override val lifetime: Lifetime,
        override val imageLoader: ImageLoader,
        val attachment: UploadingAttachment,
    ) : AttachmentWithStatusAndData() {
        // A failed upload never has a temporary id
        constructor(
            id: String,
            type: UploadingAttachmentType,
            lifetime: Lifetime,
            imageLoader: ImageLoader,
            attachment: UploadingAttachment,
        ) : this(id, null, type, lifetime, imageLoader, attachment)
    }

}
