/*
 * Inline emoji node naming the emoji and carrying marks; it implements RtHeadingContentNode, so it
 * fits among heading children.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtEmoji(
    val emojiName: String,
    override val marks: List<RtDocumentMark>
) : RtInlineNodeWithMarks, RtHeadingContentNode
