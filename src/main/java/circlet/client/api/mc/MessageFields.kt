/*
 * A serializable block of field elements, with optional text sizes for the first and second parts.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageFields(
    val fields: List<MessageFieldElement>,
    val firstSize: MessageTextSize?,
    val secondSize: MessageTextSize?,
) : MessageBlockElement, MessageElementsContainer
