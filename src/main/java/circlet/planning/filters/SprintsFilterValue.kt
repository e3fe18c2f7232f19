/*
 * Wraps one optional sprint reference; EMPTY holds a null sprint.
 */
package circlet.planning.filters

import circlet.planning.SprintRecord
import circlet.platform.api.Ref

data class SprintsFilterValue(val sprint: Ref<SprintRecord>?) {
    companion object {
        val EMPTY = SprintsFilterValue(null)
    }
}
