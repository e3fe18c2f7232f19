/*
 * Declares an extension arena under ProjectArena for ProjectTeamRecord values, using the prefix
 * "prj-tm" with isSingle true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectTeamArena : ExtArena<ProjectTeamRecord> {
    override val prefix: String
        get() = "prj-tm"

    override val parent: Arena<*>
        get() = ProjectArena

    override val isSingle = true
}
