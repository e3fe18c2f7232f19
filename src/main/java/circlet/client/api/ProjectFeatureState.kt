/*
 * Serializable pair of a project feature and whether it is enabled.
 */
package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeatureState(
    val feature: ProjectFeature,
    val enabled: Boolean
)
