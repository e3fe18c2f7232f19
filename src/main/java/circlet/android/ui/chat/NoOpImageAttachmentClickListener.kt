package circlet.android.ui.chat

import circlet.client.api.ImageAttachment

/**
 * Stub for image attachment clicks that ignores the attachment it receives.
 */
object NoOpImageAttachmentClickListener : (ImageAttachment) -> Unit {
    override fun invoke(it: ImageAttachment): Unit {}
}
