package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

/**
 * Arena for IssueCommits records, placed under IssueArena, with its own id prefix, semi-allowed
 * full loading, and isSingle set to false.
 */
object IssueCommitsArena : ExtArena<IssueCommits> {
    override val parent: Arena<*>
        get() = IssueArena

    override val prefix: String = "issue-cmt_"

    override fun checkPartition(arenaId: String) {
        super.checkPartition(arenaId)
    }

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
    override val isSingle: Boolean
        get() = false
}
