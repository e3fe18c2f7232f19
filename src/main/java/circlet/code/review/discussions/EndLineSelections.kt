/*
 * Keeps only the selections from allSelections whose range, read through the trackable, has a null
 * end; a null allSelections gives null instead of an empty list.
 */
package circlet.code.review.discussions

import runtime.reactive.RefComparableListImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.toRefComparableList

object endLineSelections {
    @Suppress("NAME_SHADOWING")
    operator fun invoke(trackable: XTrackableLifetimed): RefComparableListImpl<FileSelectionVM<*, *>>? {
        return trackable.read(allSelections)?.filter { endLineSelections: FileSelectionVM<*, *> ->
            val read = trackable.read(endLineSelections.range)

            read.end == null
        }?.toRefComparableList()
    }
}
