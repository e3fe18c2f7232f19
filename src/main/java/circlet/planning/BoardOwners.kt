/*
 * Combines the member owners and team owners of a board into one value.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BoardOwners(val members: BoardMemberOwners, val teams: BoardTeamOwners)
