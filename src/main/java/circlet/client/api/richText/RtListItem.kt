/*
 * List item holding block children; the no-argument constructor yields an item with no children.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtListItem(
    override val children: List<RtBlockNode>
) : RtNodeWithChildren {
    constructor() : this(emptyList())
}
