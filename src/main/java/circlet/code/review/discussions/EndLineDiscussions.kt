/*
 * Narrows the tracked list to discussions whose range, read through the trackable, has a null end;
 * a null list gives null, not an empty list.
 */
package circlet.code.review.discussions

import runtime.reactive.RefComparableListImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.toRefComparableList

object endLineDiscussions {
    operator fun invoke(trackable: XTrackableLifetimed): RefComparableListImpl<FileLineDiscussionVM>? {
        return trackable.read(list)?.filter { endLineDiscussions: FileLineDiscussionVM ->
            val read = trackable.read(endLineDiscussions.range)
            read.end == null
        }?.toRefComparableList()
    }
}
