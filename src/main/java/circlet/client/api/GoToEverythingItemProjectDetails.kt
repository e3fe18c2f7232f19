/*
 * Unlike GoToEverythingItemProjectData, this embeds the full PR_Project value rather than a
 * reference, and adds a channel reference and an access level.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingItemProjectDetails(
    val project: PR_Project,
    val keyMatch: Boolean,
    val nameMatch: Boolean,
    val channel: Ref<M2ChannelRecord>,
    val access: M2.Access
) : GoToEverythingItemDetails
