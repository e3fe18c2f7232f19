/*
 * Heading block with an integer level, a text alignment and children typed as heading content,
 * such as emoji and images; the level is not range-checked here.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtHeading(
    val level: Int,
    override val children: List<RtHeadingContentNode>,
    override val textAlign: RtTextAlign
) : RtBlockNodeWithChildren, RtTextAlignable, RtFirstListItemContentNode
