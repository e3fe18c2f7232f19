/*
 * Serializable accessory element that holds only an image URL string.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageImage(
    val url: String
) : MessageAccessoryElement
