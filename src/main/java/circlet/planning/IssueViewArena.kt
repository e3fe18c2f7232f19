/*
 * Plain arena, not an extension of another, holding IssueView records.
 */
package circlet.planning

import circlet.platform.api.Arena

object IssueViewArena : Arena<IssueView> {
    override val prefix: String = "issue-view_"
}
