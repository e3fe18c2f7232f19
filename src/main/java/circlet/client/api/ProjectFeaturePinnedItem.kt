/*
 * Serializable pinned-item entry; both kind and id are nullable, so either may be missing.
 */
package circlet.client.api

import circlet.common.projects.pins.ProjectPinnedItemKind
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeaturePinnedItem(
    val kind: ProjectPinnedItemKind?,
    val id: String?
)
