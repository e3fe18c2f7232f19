/*
 * Extension arena for ES_AppMetadata records under the prefix "ex-app-meta", with AppArena as its
 * parent. Unlike its parent it is not single, but it also allows semi full loads.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object AppMetadataArena : ExtArena<ES_AppMetadata> {

    override val prefix: String
        get() = "ex-app-meta"

    override val parent: Arena<*>
        get() = AppArena

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
