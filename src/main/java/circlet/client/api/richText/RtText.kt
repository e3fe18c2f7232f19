/*
 * An inline run of string value with its marks, also implementing the code block and heading
 * content interfaces.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtText(
    val value: String,
    override val marks: List<RtDocumentMark>
) :
    RtInlineNodeWithMarks,
    RtCodeBlockContentNode,
    RtHeadingContentNode
