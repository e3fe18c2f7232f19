/*
 * Declares the ExtArena for IssueSprints records. It is a non-single child of IssueArena, uses the
 * issue-spr_ prefix and allows SEMI_ALLOWED full loading.
 */
package circlet.planning

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object IssueSprintsArena : ExtArena<IssueSprints> {
    override val prefix = "issue-spr_"
    override val parent get() = IssueArena
    override val isSingle get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
