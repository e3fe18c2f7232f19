/*
 * Declares a deprecated extension arena under ProjectArena for ProjectMembersRecord values, with
 * prefix "prj-mrb" and isSingle set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

@Deprecated("")
object ProjectMembersArena : ExtArena<ProjectMembersRecord> {
    override val prefix: String
        get() = "prj-mrb"

    override val parent: Arena<*>
        get() = ProjectArena

    override val isSingle = true
}
