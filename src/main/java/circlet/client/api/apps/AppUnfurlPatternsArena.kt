/*
 * Declares the extension arena for app unfurl pattern records. It sits under the app arena, is not
 * global, and its ids start with its prefix.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object AppUnfurlPatternsArena : ExtArena<ES_AppUnfurlPatterns> {
    override val parent: Arena<*> get() = AppArena
    override val fullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
    override val prefix = "ex-app-unfurl-patterns-"
    override val isGlobal: Boolean get() = false
    /**
     * Overridden only to forward to the inherited check, so partition validation behaves exactly
     * as the default does.
     */
    override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
}
