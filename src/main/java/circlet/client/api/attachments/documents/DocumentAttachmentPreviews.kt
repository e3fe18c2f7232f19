/*
 * Suspending API for document attachment previews, gated by the document-attachment-previews flag
 * set. The two flagged calls address a preview by arena id and record id, while the other two use
 * attachment and document ids. The fetch and status calls return PreviewInfo or null, and the
 * creation calls report a Boolean, which is nullable only on the flagged one.
 */
package circlet.client.api.attachments.documents

import circlet.client.api.attachments.PreviewInfo
import circlet.common.media.PreviewVariant
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface DocumentAttachmentPreviews : Api {
    object Flags : ApiFlags("document-attachment-previews") {
        object Previews : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    @ApiFlagAnnotation
    suspend fun fetchPreviewInfo(arenaId: String, id: String, variant: PreviewVariant): PreviewInfo?

    @ApiFlagAnnotation
    suspend fun createPreview(arenaId: String, id: String, variant: PreviewVariant): Boolean?

    suspend fun generateAttachmentPreview(
        attachmentId: String,
        documentId: String,
        previewVariant: PreviewVariant,
    ): Boolean

    suspend fun getPreviewStatus(
        attachmentId: String,
        documentId: String,
        previewVariant: PreviewVariant,
    ): PreviewInfo?
}
