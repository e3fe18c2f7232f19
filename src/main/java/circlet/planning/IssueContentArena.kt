/*
 * Declares the extension arena for IssueContent records, which can hold multiple records, uses the
 * "issue-c_" prefix and has IssueArena as its parent.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object IssueContentArena : ExtArena<IssueContent> {
    override val prefix = "issue-c_"
    override val isSingle: Boolean = false

    override val parent: Arena<*> = IssueArena
}
