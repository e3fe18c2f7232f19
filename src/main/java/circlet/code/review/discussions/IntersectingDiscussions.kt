/*
 * Returns the tracked discussions, keeping only the first one for each filePath; a null list gives
 * an empty result rather than null.
 */
package circlet.code.review.discussions

import runtime.reactive.RefComparableListImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.toRefComparableList

object intersectingDiscussions {
    operator fun invoke(trackable: XTrackableLifetimed): RefComparableListImpl<FileLineDiscussionVM<*, *>> {
        return (trackable.read(list) ?: emptyList())
            .distinctBy { it.filePath }
            .toRefComparableList()
    }
}
