/*
 * Deprecated cacheable extension arena for ProjectCollaboratorsRecord entries, whose parent arena
 * is ProjectArena, returned by the getter below.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

@Deprecated("")
object ProjectCollaboratorsArena : ExtArena<ProjectCollaboratorsRecord> {
    override val prefix: String = "prj-clbs"
    override val cacheable: Boolean = true

    override val parent: Arena<*>
        get() = ProjectArena
}
