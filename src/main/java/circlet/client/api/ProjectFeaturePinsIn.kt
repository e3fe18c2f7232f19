/*
 * Serializable input that pairs one project feature with a list of ProjectFeaturePinnedItem
 * entries.
 */
package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeaturePinsIn(
    val feature: ProjectFeature,
    val items: List<ProjectFeaturePinnedItem>
)
