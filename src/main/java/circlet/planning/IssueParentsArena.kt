/*
 * Declares the ExtArena for IssueParents records. It is a non-single child of IssueArena, uses the
 * iss-prnts_ prefix and allows SEMI_ALLOWED full loading.
 */
package circlet.planning

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object IssueParentsArena : ExtArena<IssueParents> {
    override val prefix = "iss-prnts_"
    override val parent get() = IssueArena
    override val isSingle get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
