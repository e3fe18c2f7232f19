/*
 * Declares an extension arena under ProjectArena for ProjectTagsRecord values, using the prefix
 * "prj-tag" with isSingle true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectTagsArena : ExtArena<ProjectTagsRecord> {

    override val prefix: String
        get() = "prj-tag"

    override val parent: Arena<*>
        get() = ProjectArena

    override val isSingle = true
}
