/*
 * Ordered list block with an integer start value and children typed so that only list items fit.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtOrderedList(
    val start: Int,
    override val children: List<RtListItem>
) : RtBlockNodeWithChildren
