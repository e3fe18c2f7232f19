/*
 * Combines a lifetime, a readiness flag, a loading flag and an element list into one loading flag.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetimed

private class LoadingItemsCombiner : (Lifetimed, Boolean, Boolean, List<Any>) -> Boolean {
    override fun invoke(
            lz: Lifetimed, isReady: Boolean, isLoading: Boolean, elements: List<Any>
    ): Boolean {
        if (!isReady) {
            elements.size
            throw NullPointerException()
        }
        // When ready, the result is the loading flag alone, and the lifetime and elements are not
        // used.
        return isLoading
    }
}
