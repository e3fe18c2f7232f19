/*
 * Serializable icon with optional style, usable both as accessory and inline element.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageIcon(val icon: ApiIcon, val style: MessageStyle?) : MessageAccessoryElement, MessageInlineElement
