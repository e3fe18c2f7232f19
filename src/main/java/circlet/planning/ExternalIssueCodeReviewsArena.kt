/*
 * Declares the non-single arena for ExternalIssueCodeReviews, with a fixed prefix and
 * ExternalIssuesArena as its parent; ExternalIssueCodeReviews.typeName builds its names through
 * this arena.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ExternalIssueCodeReviewsArena : ExtArena<ExternalIssueCodeReviews> {

    private const val arenaPrefix = "extIssue-cr_"

    override val isSingle: Boolean
        get() = false

    override val prefix: String get() {
        return arenaPrefix
    }

    override val parent: Arena<*>
        get() = ExternalIssuesArena
}
