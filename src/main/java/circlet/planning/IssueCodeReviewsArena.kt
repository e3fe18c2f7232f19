/*
 * Singleton extension arena for IssueCodeReviews records, with IssueArena as parent and a fixed
 * prefix.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

public object IssueCodeReviewsArena : ExtArena<IssueCodeReviews> {
    override val parent: Arena<*> get() = IssueArena
    override val prefix: String get() = "issue-cr_"
}
