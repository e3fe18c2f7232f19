/*
 * Serializable pair of a pinned project feature item and its enabled flag.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ToggleableProjectFeaturePinnedItem(
    val value: ProjectFeaturePinnedItem,
    val enabled: Boolean
)
