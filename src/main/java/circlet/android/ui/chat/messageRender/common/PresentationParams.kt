/*
 * Optional display settings and listeners for rendering a message; every field defaults to off or
 * null.
 */
package circlet.android.ui.chat.messageRender.common

data class PresentationParams(
    val showReplyInDiscussions: Boolean = false,
    val replyListener: (() -> Unit)? = null,
    val skipCodeDiscussions: Boolean = false,
    val collapseListener: (() -> Unit)? = null
)
