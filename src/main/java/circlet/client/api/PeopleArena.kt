package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Member profile arena that supports delta updates and permits full loads.
 */
object PeopleArena : Arena<TD_MemberProfile> {
    override val prefix: String = "People"
    override val supportsDelta: Boolean = true
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
