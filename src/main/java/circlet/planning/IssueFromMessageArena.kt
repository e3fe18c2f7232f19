/*
 * Arena of IssueFromMessage records whose parent is IssueArena. Keys use the "issue-o_" prefix,
 * isSingle is false and full loading is SEMI_ALLOWED.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object IssueFromMessageArena : ExtArena<IssueFromMessage> {
    override val prefix: String = "issue-o_"
    override val parent: Arena<*>
        get() = IssueArena
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
    override val isSingle: Boolean
        get() = false
}
