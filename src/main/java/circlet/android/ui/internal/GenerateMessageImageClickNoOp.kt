/*
 * Image-attachment click callback that does nothing with the attachment.
 */
package circlet.android.ui.internal

import circlet.client.api.ImageAttachment

internal object GenerateMessageImageClickNoOp : (ImageAttachment) -> Unit {
    override fun invoke(it: ImageAttachment) {}
}
