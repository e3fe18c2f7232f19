/*
 * Arena for external calendar state records under the "ext-cal-state_" prefix; it is not single,
 * and full loads are semi-allowed.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ExternalCalendarStateArena : Arena<ExternalCalendarStateRecord> {
    override val prefix: String
        get() = "ext-cal-state_"
    override val isSingle: Boolean
        get() = false
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
