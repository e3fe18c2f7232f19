/*
 * Mapper for location hits. Of location, label, hit, details and workspace, only workspace becomes
 * a property.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.LocationHitDetails
import circlet.client.api.TD_Location
import circlet.workspaces.Workspace

class LocationItemMapper(
    location: TD_Location,
    label: String,
    hit: EntityHit,
    details: LocationHitDetails,
    val workspace: Workspace
) : AdvancedSearchItemMapper
