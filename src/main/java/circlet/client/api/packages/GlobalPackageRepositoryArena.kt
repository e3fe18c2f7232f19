/*
 * Arena for GlobalPackageRepository records under the glb-pkg-repo prefix. It is marked single,
 * uses the SEMI_ALLOWED full-load mode, and leaves partition validation to the inherited
 * implementation.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object GlobalPackageRepositoryArena : Arena<GlobalPackageRepository> {
    override val prefix: String = "glb-pkg-repo"
    override fun validatePartition(partition: String) = super.validatePartition(partition)
    override val isSingle get() : Boolean = true
    override val fullLoadMode: ArenaFullLoadMode
        get() {
            super.fullLoadMode
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
