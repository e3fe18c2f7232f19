/*
 * Arena for TimeTrackingItem entries, with the "timetracking_" prefix, not single, and with
 * semi-allowed full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object TimeTrackingArena : Arena<TimeTrackingItem> {
    override val prefix: String get() =  "timetracking_"
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
