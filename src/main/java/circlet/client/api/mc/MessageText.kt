/*
 * Serializable block element with a content string, an optional accessory, an optional style and
 * an optional text size.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageText(
    val accessory: MessageAccessoryElement?,
    val style: MessageStyle?,
    val size: MessageTextSize?,
    val content: String
) : MessageBlockElement
