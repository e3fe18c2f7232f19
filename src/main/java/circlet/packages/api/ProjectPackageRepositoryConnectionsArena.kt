/*
 * A non-single extension arena with prefix "prj-pkg-ext-m-" that holds connection records for
 * project package repositories; its parent is the project package repository arena.
 */
package circlet.packages.api

import circlet.client.api.packages.ProjectPackageRepositoryArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ProjectPackageRepositoryConnectionsArena : ExtArena<ProjectPackageRepositoryConnectionsRecord> {
    override val prefix: String
        get() = "prj-pkg-ext-m-"

    override val isSingle: Boolean
        get() = false

    override val parent: Arena<*>
        get() = ProjectPackageRepositoryArena  
}
