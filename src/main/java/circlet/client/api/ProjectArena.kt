package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Project arena is cacheable and allows full loading. It is single: its one partition is its prefix, as the refs
 * to projects (Ref(id, ProjectArena.prefix)) and its single extension arenas (members, tags, team) have it.
 */
object ProjectArena : Arena<PR_Project> {
    override val prefix: String = "project"
    override val isSingle: Boolean = true
    override val cacheable: Boolean = true
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
