/*
 * Lists the teams that own a board, held as references.
 */
package circlet.planning

import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BoardTeamOwners(val teams: List<Ref<TD_Team>>)
