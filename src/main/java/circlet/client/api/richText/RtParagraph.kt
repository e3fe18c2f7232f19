/*
 * Holds a block of inline child nodes with a text alignment, defaulting to no children and left.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtParagraph(
    override val children: List<RtInlineNode> = emptyList(),
    override val textAlign: RtTextAlign = RtTextAlign.left
) : RtBlockNodeWithChildren, RtTextAlignable, RtFirstListItemContentNode
