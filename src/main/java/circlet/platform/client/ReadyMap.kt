package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.RefComparableList

class ReadyMap {
    // Ready once loading has finished, or as soon as some elements are present
    operator fun invoke(lifetimed: Lifetimed, elements: RefComparableList<*>, isLoading: Boolean): Boolean {
        // For example, still loading with no elements gives false, while still loading with three
        // elements gives true.
        return if (!isLoading || elements.isNotEmpty()) true else false
    }
}
