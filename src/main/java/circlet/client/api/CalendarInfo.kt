package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A calendar a member can see or add events to; sourceUrl is set for calendars imported from
 * elsewhere.
 */
@ApiSerializable
data class CalendarInfo(
    override val id: String,
    val name: String?,
    val defaultColor: String?,
    val freeBusyOnly: Boolean,
    val readOnly: Boolean,
    val exposeToCalDav: Boolean,
    val exposeToGoogle: Boolean,
    val sourceUrl: String?,
    val syncAttemptCount: Int?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    val presentableName: String? get() = name

    override val optionalName: String? get() = name
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
}
