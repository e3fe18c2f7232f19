/*
 * Declares the arena for KB_RootFolder records, nested under KbBookArena, with the prefix
 * "kbRootFolder-" and semi-allowed full loading.
 */
package circlet.kb

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object KbRootFolderArena : ExtArena<KB_RootFolder> {
    override val prefix: String = "kbRootFolder-"

    override val parent: Arena<*> get() = KbBookArena

    /**
     * Reads the private constant enabled, so this arena always reports itself as single.
     */
    override val isSingle: Boolean get() = enabled

    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED

    private const val enabled = true
}
