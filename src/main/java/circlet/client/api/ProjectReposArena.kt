/*
 * Declares an extension arena under ProjectArena for ProjectReposRecord values, using the prefix
 * "prj-reps-" with isSingle false.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectReposArena : ExtArena<ProjectReposRecord> {
    override val prefix: String
        get() = "prj-reps-"

    override val parent: Arena<*>
        get() = ProjectArena

    override val isSingle: Boolean = false
}
