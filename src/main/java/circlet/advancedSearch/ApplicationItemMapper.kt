/*
 * Mapper for application hits. The app, details and hit are plain constructor parameters, and only
 * workspace is kept as a property.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.apps.ES_App
import circlet.workspaces.Workspace

class ApplicationItemMapper(
    app: ES_App,
    details: ApplicationHitDetails,
    hit: EntityHit,
    val workspace: Workspace
) : AdvancedSearchItemMapper
