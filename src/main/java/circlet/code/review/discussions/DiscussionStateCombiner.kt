/*
 * Keeps a known state as is; otherwise a non-empty list gives UNRESOLVED, and an empty or null
 * list gives null.
 */
package circlet.code.review.discussions

import circlet.code.DiscussionState

import runtime.reactive.RefComparableList

object discussionStateCombiner {
    operator fun invoke(state: DiscussionState?, list: RefComparableList<*>?): DiscussionState? {
        return state ?: (list?.takeIf { it.isNotEmpty() }?.let { DiscussionState.UNRESOLVED })
    }
}
