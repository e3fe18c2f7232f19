/*
 * Registers the non-single arena that holds Checklist records, with a fixed id prefix and
 * semi-allowed full loads.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ChecklistArena : Arena<Checklist> {
    override val prefix = "c-list_"
    override val isSingle get() = false
    override val fullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
