@file:JvmName("DocumentAttachmentPreviewsKt")

package circlet.documents.attachments

import circlet.client.api.attachments.documents.DocumentAttachmentPreviews
import circlet.common.media.PreviewVariant

/**
 * Returns a pair of loaders bound to this source and preview variant; the first fetches preview
 * info, the second creates a preview.
 */
internal fun DocumentAttachmentPreviews.createDocumentAttachmentPreviewVm(
    sourceId: String,
    previewVariant: PreviewVariant
): Pair<suspend (String) -> Any?, suspend (String) -> Any?> {
    // Both loaders take the spilled text and query the previews for this source and variant
    val fetchLoader: suspend (String) -> Any? = { spilledText ->
        fetchPreviewInfo(spilledText, sourceId, previewVariant)
    }
    val createLoader: suspend (String) -> Any? = { spilledText ->
        createPreview(spilledText, sourceId, previewVariant)
    }
    // The order matters to callers: the fetch loader comes first and the create loader second.
    return fetchLoader to createLoader
}
