package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Project arena is cacheable and allows full loading.
 */
object ProjectArena : Arena<PR_Project> {
    override val prefix: String = "project"
    override val cacheable: Boolean = true
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
