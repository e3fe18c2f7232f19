package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object IssueArena : Arena<Issue> {
    /**
     * Record ids in this arena carry this prefix; changing it breaks lookup of existing ids.
     */
    const val ISSUE_PREFIX = "issue_"

    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override fun getIsSingle() = false

    override fun getFullLoadMode(): ArenaFullLoadMode {
        super.getFullLoadMode()
        // The base result is discarded, so issues always allow only semi full loading.
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override fun getPrefix() = ISSUE_PREFIX
}
