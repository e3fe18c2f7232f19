/*
 * Arena for planning tag records, using the p-tag_ prefix and semi-allowed full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object PlanningTagArena : Arena<PlanningTag> {
    override val prefix: String = "p-tag_"
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
