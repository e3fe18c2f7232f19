/*
 * Describes the arena holding project package repositories: the id prefix of its records, that it
 * holds many records, and how fully it may load.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Arena of project package repositories.
 */
object ProjectPackageRepositoryArena : Arena<ProjectPackageRepository> {
    override val prefix: String
        get() = "prj-pkg-repo"

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
