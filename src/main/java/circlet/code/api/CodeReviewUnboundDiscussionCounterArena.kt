/*
 * Declares the extension arena for unbound discussion counters, with CodeReviewArenaV2 as its
 * parent arena.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object CodeReviewUnboundDiscussionCounterArena : ExtArena<CodeReviewUnboundDiscussionCounter> {
    override val prefix: String = "codeReviewUnboundDiscussionCounter_"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = CodeReviewArenaV2
}
