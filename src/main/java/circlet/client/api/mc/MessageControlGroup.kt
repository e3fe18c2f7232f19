/*
 * A serializable block element holding an ordered list of control elements.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class MessageControlGroup(
    val elements: List<MessageControlElement>
) : MessageBlockElement, MessageElementsContainer
