package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a block element of a message is: text, paragraph, section, button, icon, image ...
 */
@ApiSerializable
interface MCElementDetails : MCMessageCommonDetails {
    fun toElement(): MCElement
}
