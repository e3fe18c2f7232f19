/*
 * A serializable field element pairing a name with a string value.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageField(
    val name: String,
    val value: String,
) : MessageFieldElement
