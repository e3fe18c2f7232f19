/*
 * Experimental serializable outline made from an ordered list of inline elements rather than one
 * icon and text, and also implements MessageElementsContainer.
 */
package circlet.client.api.mc

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiDoc
@HttpApiExperimental
class MessageOutlineElements(
    val elements: List<MessageInlineElement>
) : MessageOutlineBase, MessageElementsContainer
