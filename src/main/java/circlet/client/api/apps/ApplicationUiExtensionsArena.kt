/*
 * Extension arena for app UI extension data. It sits under the app arena and is not global.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ApplicationUiExtensionsArena : ExtArena<ES_AppUiExtData> {
    override val parent: Arena<*> get() = AppArena
    override val fullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
    /**
     * Unlike the unfurl arena prefixes, this one has no trailing hyphen.
     */
    override val prefix = "ex-app-ui-ext"
    override val isGlobal: Boolean get() = false
    /**
     * Overridden only to forward to the inherited check, so partition validation stays the
     * default.
     */
    override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
}
