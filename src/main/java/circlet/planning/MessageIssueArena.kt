/*
 * Extension arena with prefix "mess-2-iss_" holding MessageIssueRecord under ChatArena; not
 * single, and full loads are semi-allowed.
 */
package circlet.planning

import circlet.client.api.ChatArena
import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object MessageIssueArena : ExtArena<MessageIssueRecord> {
    override val prefix: String = "mess-2-iss_"
    override val isSingle: Boolean = false
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
    override val parent: Arena<*>
        get() = ChatArena
}
