/*
 * Serializable block node wrapping child blocks; it also implements RtFirstListItemContentNode
 * besides the block-with-children contract.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtBlockquote(
    override val children: List<RtBlockNode>
) : RtBlockNodeWithChildren, RtFirstListItemContentNode
