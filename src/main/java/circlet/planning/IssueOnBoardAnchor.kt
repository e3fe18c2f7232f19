/*
 * Points at an issue on a board by a nullable id and a temporary id.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueOnBoardAnchor(val id : String?,
                              val tempId : String)
