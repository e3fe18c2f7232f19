/*
 * Declares the extension arena for IssueBacklogs records, with its id prefix, the issue arena as
 * parent and semi-allowed full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object IssueBacklogsArena : ExtArena<IssueBacklogs> {
    override val prefix: String = "issue-bklg_"
    override val parent: Arena<*>
        get() = IssueArena
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
