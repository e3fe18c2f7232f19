/*
 * Arena for SpaceProjectsForEitProject records, with the "ext-prj-to-space-prjs_" prefix, nested
 * under ExternalIssueTrackerProjectArena, marked single, and with semi-allowed full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object SpaceProjectsForEitProjectArena : ExtArena<SpaceProjectsForEitProject> {
    override val prefix: String get() =  "ext-prj-to-space-prjs_"
    override val parent: Arena<*> get() = ExternalIssueTrackerProjectArena
    override val isSingle: Boolean get() = true
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
