/*
 * Serializable tag text with optional style, usable as accessory or inline.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageTag(val text: String, val style: MessageStyle?) : MessageAccessoryElement, MessageInlineElement
