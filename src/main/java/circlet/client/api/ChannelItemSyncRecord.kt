/*
 * Pairs a modification type and etag with a Ref to the changed ChannelItemRecord, describing one
 * sync change.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.SyncRecordModType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ChannelItemSyncRecord(
    public val modType: SyncRecordModType,
    public val etag: String,
    public val chatMessage: Ref<ChannelItemRecord>
)
