/*
 * Video click callback that ignores the attachment and never calls the two-argument function it is
 * given.
 */
package circlet.android.ui.internal

import circlet.client.api.VideoAttachment

internal object GenerateMessageVideoClickNoOp : (VideoAttachment, (Any?, Any?) -> Unit) -> Unit {
    override fun invoke(attachment: VideoAttachment, function: (Any?, Any?) -> Unit) {}
}
