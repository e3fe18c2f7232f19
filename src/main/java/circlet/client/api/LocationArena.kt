/*
 * Always-enabled arena for location records under the prefix "Location". It is marked as allowing
 * a full load of the arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

public object LocationArena : Arena<TD_Location> {
    val enabled: Boolean = true
    override val prefix: String = "Location"
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
