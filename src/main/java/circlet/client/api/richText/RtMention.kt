/*
 * Deprecated inline mention node with an id, an optional type name and optional attribute data; it
 * implements RtHeadingContentNode, so it fits among heading children.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Only kept for backward-compat, moved to child nodes")
class RtMention(
    val id: String,
    val typeName: String?,
    val data: RtMentionAttrs?
) : RtInlineNodeWithMarks, RtHeadingContentNode {
    override val marks: List<RtDocumentMark>
        get() = TODO("Not yet implemented")
}
