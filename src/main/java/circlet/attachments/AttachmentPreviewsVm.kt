/*
 * Tracks, for each attachment, whether a server-side preview exists, and asks the server to create
 * one when none exists but creation is allowed. getPreview gives out one cached reactive status
 * per id and starts the lookup on the first request. previewStatus then fills in that status,
 * falling back to Known(false, false) when the lookup throws.
 */
package circlet.attachments

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property

class AttachmentPreviewsVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
) : Lifetimed {

    private val _previewExists_cache = mutableMapOf<AttachmentId, MutableProperty<PreviewStatus>>()
    /**
     * Repeat calls with the same id return the same property, so the lookup runs once per id for
     * the lifetime of this object.
     */
    fun getPreview(attachmentId: AttachmentId): Ref<PreviewStatus> = _previewExists_cache.getOrPut(attachmentId) {
        val status: MutableProperty<PreviewStatus> = Property.createMutable(PreviewStatus.Unknown)
        // UNDISPATCHED runs the coroutine on the calling thread up to its first suspension, so the
        // status may already change before getPreview returns.
        launch(lifetime, Ui, start = CoroutineStart.UNDISPATCHED) { previewStatus(attachmentId, status) }
        return@getOrPut status
    }

    private suspend fun previewStatus(attachmentId: AttachmentId, status: MutableProperty<PreviewStatus>) {
        val res = try {
            client.attachments.getAttachmentPreviewInfo(attachmentId).res
        } catch (t: Throwable) {
            logger.info(t) { "Failed to get preview status for $attachmentId" }
            status.value = PreviewStatus.Known(false, false)
            return
        }
        // Example: doesPreviewExist=false and canCreatePreview=true lead to InProgress; every
        // other pair is published unchanged inside Known.
        if (!res.doesPreviewExist && res.canCreatePreview) {
            // trigger preview loading
            val progress = Property.createMutable<Boolean>(false)
            status.value = PreviewStatus.InProgress(progress)
            try {
                // The progress property holds the creation call's boolean result; a failure sets
                // progress to false and leaves status as InProgress.
                progress.value = client.attachments.createAttachmentPreview(attachmentId)
            } catch (t: Throwable) {
                logger.info(t) { "Failed to launch preview generation for $attachmentId" }
                progress.value = false
            }
        } else {
            status.value = PreviewStatus.Known(res.doesPreviewExist, res.canCreatePreview)
        }
    }

    companion object : KLogging()
}
