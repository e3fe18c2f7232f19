/*
 * Outline of inline elements, searched for buttons ahead of the content.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCOutlineV2(
    val elements: List<MCInlineElement>
) : MCOutline
