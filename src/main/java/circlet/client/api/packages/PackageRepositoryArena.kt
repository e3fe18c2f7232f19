/*
 * Registers the arena for repository records under the prefix "pkg-repo", marked single and
 * allowing semi full loading.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object PackageRepositoryArena : Arena<PackageRepository> {
    override val prefix: String
        get() = "pkg-repo"

    /**
     * Reads the private flag below, which is fixed to true.
     */
    override val isSingle: Boolean
        get() = enabled

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    private val enabled = true
}
