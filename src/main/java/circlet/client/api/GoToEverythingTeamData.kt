package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A team found by the go-to-everything search.
 */
@ApiSerializable
data class GoToEverythingTeamData(
    val team: Ref<TD_Team>,
    val starred: Boolean,
    val membersCount: Int?
) : GoToEverythingItemDetails
