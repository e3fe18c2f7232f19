/*
 * Plain arena, not an extension of another, holding TimeTrackingTimer records.
 */
package circlet.planning

import circlet.platform.api.Arena

object TimeTrackingTimerArena : Arena<TimeTrackingTimer> {
    override val prefix: String = "tt-timer_"
}
