/*
 * A block node whose children must all be table rows, with no default.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtTable(override val children: List<RtTableRow>) : RtBlockNodeWithChildren
