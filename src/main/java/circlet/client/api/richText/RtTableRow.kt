/*
 * A block node whose children are row entries such as cells or headers, empty by default.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RtTableRow(override val children: List<RtTableRowContent> = emptyList()) : RtBlockNodeWithChildren
