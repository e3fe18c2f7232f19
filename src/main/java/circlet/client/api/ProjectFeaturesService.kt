/*
 * Suspending API that turns one ProjectFeature on or off for a project, which is given by id or
 * key.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.common.permissions.ProjectFeature

interface ProjectFeaturesService : Api {
    suspend fun toggleFeature(
        project: ProjectIdentifier,
        feature: ProjectFeature,
        enabled: kotlin.Boolean,
    ): Unit
}
