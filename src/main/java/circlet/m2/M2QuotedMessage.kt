/*
 * Carries the optional message id, quote text and mention for a quoted message.
 */
package circlet.m2

data class M2QuotedMessage(
    val messageId: Long? = null,
    val quote: String? = null,
    val mention: String? = null
)
