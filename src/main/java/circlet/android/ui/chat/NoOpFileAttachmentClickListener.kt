package circlet.android.ui.chat

import circlet.client.api.FileAttachment

/**
 * Stub for file attachment clicks that ignores the file and never calls the download callback.
 */
object NoOpFileAttachmentClickListener : (FileAttachment, Function2<*, *, *>) -> Unit {
    override fun invoke(item: FileAttachment, downloadCallback: Function2<*, *, *>): Unit {}
}
