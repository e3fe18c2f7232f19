/*
 * Project result detail that holds a project reference and three flags: key match, name match and
 * starred.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingItemProjectData(
    val project: Ref<PR_Project>,
    val keyMatch: Boolean,
    val nameMatch: Boolean,
    val starred: Boolean
) : GoToEverythingItemDetails
