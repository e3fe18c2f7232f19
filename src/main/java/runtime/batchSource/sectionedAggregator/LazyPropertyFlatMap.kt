/*
 * Function object that takes a lifetime and a readiness flag and is declared to return Any for
 * either flag value.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetimed

private class LazyPropertyFlatMap : (Lifetimed, Boolean) -> Any {
    override fun invoke(
            lz: Lifetimed, isReady: Boolean
    ): Any {
        if (isReady) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
