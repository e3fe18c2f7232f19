/*
 * An experimental serializable field whose first and second sides are each lists of inline
 * elements.
 */
package circlet.client.api.mc

import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable

@HttpApiExperimental
@ApiSerializable
class MessageFieldV2(
    val first: List<MessageInlineElement>,
    val second: List<MessageInlineElement>,
) : MessageFieldElement, MessageElementsContainer
