/*
 * Serializable block node whose children are typed so that only list items fit.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtBulletList(
    override val children: List<RtListItem>
) : RtBlockNodeWithChildren
