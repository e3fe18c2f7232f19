package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An image, by its URL.
 */
@ApiSerializable
data class MCImage(val url: String) : MCElementDetails {
    override fun toElement(): MCElement = MCElement("", this)
}
