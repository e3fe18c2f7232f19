/*
 * Serializable group of pinned-item entries under one project feature.
 */
package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CommonProjectFeaturePins(
    val feature: ProjectFeature,
    val items: List<CommonProjectFeaturePinnedItem>
)
