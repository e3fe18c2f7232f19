/*
 * Mapper for team hits. It takes the team, hit and details as plain parameters and keeps only
 * workspace.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.TD_Team
import circlet.client.api.TeamHitDetails
import circlet.workspaces.Workspace

class TeamItemMapper(
    team: TD_Team,
    hit: EntityHit,
    details: TeamHitDetails,
    val workspace: Workspace
) : AdvancedSearchItemMapper
