/*
 * An icon that can sit in a message as a block or inline element, carrying no text of its own.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An icon, by its font icon name.
 */
@ApiSerializable
data class MCIcon(val name: String, val style: MessageStyle?) : MCElementDetails, MCInlineElementDetails {
    override fun toElement(): MCElement = MCElement("", this)

    override fun toInlineElement(): MCInlineElement = MCInlineElement("", this)
}
