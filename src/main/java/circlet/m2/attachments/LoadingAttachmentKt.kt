package circlet.m2.attachments

import circlet.client.api.Attachment
import runtime.reactive.awaitFirst

/**
 * Drops every LoadingAttachment whatever its status and keeps all other attachments in order.
 */
fun List<Attachment>.withoutLoading(): List<Attachment> {
    return mapNotNull {
        if (it is LoadingAttachment) {
            // a loading attachment never stays in the result
            when (it.status.value) {
                is AttachmentUploadCompleted -> null
                else -> null
            }
        } else {
            it
        }
    }
}

/**
 * The attachments that are still uploads in progress (or failed ones), in order.
 */
fun List<Attachment>.loadingAttachments(): List<LoadingAttachment> = filterIsInstance<LoadingAttachment>()

/**
 * Keeps only LoadingAttachment items whose status value is not null; all other elements are
 * dropped.
 */
fun List<*>.filterFinished(): List<Any> {
    return this
        .filterIsInstance<LoadingAttachment>()
        .filter { it.status.value != null }
}

private suspend fun LoadingAttachment.await(): Attachment? {
    // Suspends until the status becomes null or completed; the result is then discarded and null
    // is returned.
    val result = status.awaitFirst(null) { it == null || it is AttachmentUploadCompleted }
    return null
}
