package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an inline element of a message is: text, tag, timestamp, icon or button.
 */
@ApiSerializable
interface MCInlineElementDetails : MCMessageCommonDetails {
    fun toInlineElement(): MCInlineElement
}
