/*
 * Groups the toggleable pinned items that belong to one ProjectFeature into a serializable value.
 */
package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ToggleableProjectFeaturePins(
    val feature: ProjectFeature,
    val items: List<ToggleableProjectFeaturePinnedItem>
)
