/*
 * Describes the arena that holds Issue records: not single, keys prefixed with ISSUE_PREFIX, and
 * semi-allowed full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object IssueArena : Arena<Issue> {
    const val ISSUE_PREFIX = "issue_"

    /**
     * Delegates unchanged to the default partition check and adds no rule.
     */
    override fun checkPartition(partition: String) {
        super.checkPartition(partition)
    }

    override val isSingle: Boolean get() = false

    override val fullLoadMode: ArenaFullLoadMode get() {
        // The inherited value is read and discarded; this getter always returns SEMI_ALLOWED.
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override val prefix: String get() = ISSUE_PREFIX
}
