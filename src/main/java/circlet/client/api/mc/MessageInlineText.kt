/*
 * Serializable inline element carrying a text string and an optional style.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageInlineText(val text: String, val style: MessageStyle?) : MessageInlineElement
