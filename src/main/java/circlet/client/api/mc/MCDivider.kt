package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A horizontal divider between message elements.
 */
@ApiSerializable
class MCDivider : MCElementDetails {
    override fun toElement(): MCElement = MCElement("", this)
}
