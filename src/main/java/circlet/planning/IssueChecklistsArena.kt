/*
 * Singleton extension arena for IssueChecklists records, with IssueArena as parent and a fixed
 * prefix.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

public object IssueChecklistsArena : ExtArena<IssueChecklists> {
    override val parent: Arena<*> get() = IssueArena
    override val prefix: String get() = "issue-c-list_"
}
