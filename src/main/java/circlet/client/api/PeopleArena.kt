package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Member profile arena, a single one (its profiles' extension arenas hang off it), that supports
 * delta updates and permits full loads.
 */
object PeopleArena : Arena<TD_MemberProfile> {
    override val prefix: String = "People"
    override val isSingle: Boolean = true
    override val supportsDelta: Boolean = true
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
