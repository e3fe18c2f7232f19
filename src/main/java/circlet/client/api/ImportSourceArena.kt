/*
 * Registers the arena for import source records under the prefix import-source, marked single and
 * keeping the inherited full load mode.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

public object ImportSourceArena : Arena<ImportSource> {
    public override val prefix: String = "import-source"

    public override val isSingle: Boolean
        get() = true

    public override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
