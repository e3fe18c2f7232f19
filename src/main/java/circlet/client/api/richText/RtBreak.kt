/*
 * Inline line break that carries marks and may also sit inside code blocks; its nullable hard flag
 * defaults to false and is marked deprecated for the HTTP API.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtBreak(
    @HttpApiDeprecated
    val hard: Boolean? = false,
    override val marks: List<RtDocumentMark> = emptyList()
) : RtInlineNodeWithMarks, RtCodeBlockContentNode
