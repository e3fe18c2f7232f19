/*
 * Declares the ExtArena for IssueSubItemsList records. It is a non-single child of IssueArena,
 * uses the issue-s-list_ prefix and allows SEMI_ALLOWED full loading.
 */
package circlet.planning

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object IssueSubItemsListArena : ExtArena<IssueSubItemsList> {
    override val prefix = "issue-s-list_"
    override val parent get() = IssueArena
    override val isSingle get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
