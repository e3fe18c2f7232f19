package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * The current member's running timer; start is null while no timer runs.
 */
@ApiSerializable
class TimeTrackingTimer(
    override val id: String,
    override val arenaId: String,
    val start: KotlinXDateTime?
) : ARecord
