/*
 * Declares an extension arena under ProjectArena for ProjectPinsRecord values, using the prefix
 * "prj-pins_" with isSingle false.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectPinsArena : ExtArena<ProjectPinsRecord> {
    override val prefix: String
        get() = "prj-pins_"

    override val parent: Arena<*>
        get() = ProjectArena

    override val isSingle: Boolean = false
}
