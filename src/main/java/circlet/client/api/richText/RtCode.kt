/*
 * Code block holding a language string and children typed as code-block content, such as RtBreak;
 * it also implements RtFirstListItemContentNode.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtCode(
    val lang: String,
    override val children: List<RtCodeBlockContentNode>
) : RtBlockNodeWithChildren, RtFirstListItemContentNode
