/*
 * Serializable pinned item of a project feature, with an optional principal and whether it is
 * pinned.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CommonProjectFeaturePinnedItem(
    val value: ProjectFeaturePinnedItem,
    val principal: CPrincipal?,
    val pinned: Boolean
)
