/*
 * Arena for ES_App records under the prefix "app", marked single, with full loads semi-allowed.
 * AppMetadataArena names it as its parent.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

public object AppArena : Arena<ES_App> {
    override val prefix: String
        get() = "app"

    override val isSingle: Boolean
        get() = true

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
