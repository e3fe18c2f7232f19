/*
 * Records an event's outside origin: the source name and external id, plus an optional link,
 * timestamp and hash.
 */
package circlet.common.meetings

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class EventExternalSource(
    val sourceName: String,
    val externalId: String,
    val sourceLink: String?,
    val externalTimestamp: Long?,
    val sourceHash: String?
)
