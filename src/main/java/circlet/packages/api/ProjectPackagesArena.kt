/*
 * A non-single extension arena with prefix "prj-pkgs-" whose parent is the project arena; it holds
 * per-project package records.
 */
package circlet.packages.api

import circlet.client.api.ProjectArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectPackagesArena : ExtArena<ProjectPackagesRecord> {
    override val prefix: String
        get() = "prj-pkgs-"

    override val isSingle: Boolean
        get() = false

    override val parent: Arena<*>
        get() = ProjectArena
}
