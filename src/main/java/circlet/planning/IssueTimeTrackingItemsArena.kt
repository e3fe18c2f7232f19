/*
 * Extension arena whose parent is IssueArena, holding IssueTimeTrackingItems records under its
 * prefix.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object IssueTimeTrackingItemsArena : ExtArena<IssueTimeTrackingItems> {
    override val parent: Arena<*> get() = IssueArena
    override val prefix: String = "issue-tt_"
}
