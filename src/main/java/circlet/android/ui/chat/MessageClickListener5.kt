package circlet.android.ui.chat

import circlet.client.api.VideoAttachment

/**
 * Ignores the video attachment and the callback, so the click has no effect.
 */
object MessageClickListener5 : (VideoAttachment, Function2<*, *, *>) -> Unit {
    override fun invoke(p1: VideoAttachment, p2: Function2<*, *, *>): Unit {}
}
