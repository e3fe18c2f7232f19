/*
 * Registers the CalendarInfo arena under a prefix that personalCalendarInfo also stores.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object CalendarInfoArena : Arena<CalendarInfo> {
    override val prefix: String = "CalendarInfo"

    /**
     * Adds no checks beyond the inherited validation.
     */
    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    val fullLoadAllowed: Boolean = true

    /**
     * Reads fullLoadAllowed, so it is always true.
     */
    override val isSingle: Boolean
        get() = fullLoadAllowed

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
