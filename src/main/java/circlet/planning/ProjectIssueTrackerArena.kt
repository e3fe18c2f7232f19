/*
 * Extension arena under the project arena that stores project issue tracker records, using the
 * issue-tproj_ prefix and semi-allowed full loading.
 */
package circlet.planning

import circlet.client.api.ProjectArena
import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProjectIssueTrackerArena : ExtArena<ProjectIssueTracker> {
    override val parent: Arena<*> get() = ProjectArena
    override val prefix: String = "issue-tproj_"
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
