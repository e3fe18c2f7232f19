/*
 * Mapper for member profiles. The profile, hit and details are plain parameters, while workspace
 * is kept as a property.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.ProfileHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace

class ProfileItemMapper(
    profile: TD_MemberProfile,
    val workspace: Workspace,
    hit: EntityHit,
    details: ProfileHitDetails
) : AdvancedSearchItemMapper
