/*
 * Returns the state of the first discussion, or Source.just(null) when the list is null or empty.
 */
package circlet.code.review.discussions

import runtime.reactive.RefComparableList
import runtime.reactive.Source

object discussionStateSelector {
    operator fun invoke(list: RefComparableList<FileLineDiscussionVM<*, *>>?): Any? {
        return list?.firstOrNull()?.state ?: Source.just(null)
    }
}
