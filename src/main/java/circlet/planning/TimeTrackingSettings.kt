package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record on a project telling whether time tracking is on there.
 */
@ApiSerializable
class TimeTrackingSettings(
    override val id: String,
    override val arenaId: String,
    val enabled: Boolean
) : ExtRecord<PR_Project>
