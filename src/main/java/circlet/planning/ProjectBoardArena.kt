/*
 * Extension arena that attaches board records to projects, with the project arena as parent, the
 * brd-proj prefix and semi-allowed full loading.
 */
package circlet.planning

import circlet.client.api.ProjectArena
import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProjectBoardArena : ExtArena<ProjectBoardRecord> {
    override val parent: Arena<*> get() = ProjectArena
    override val prefix: String = "brd-proj"
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
