/*
 * Pairs each loading value with the wall-clock time in milliseconds at which it passed through, so
 * later steps can measure gaps between values.
 */
package runtime.reactive

private object DebounceLoadingTimestamp : (LoadingValue<Any?>) -> Pair<LoadingValue<Any?>, Long> {
    override fun invoke(it: LoadingValue<Any?>): Pair<LoadingValue<Any?>, Long> {
        val currentTime = System.currentTimeMillis()
        return Pair(it, currentTime)
    }
}
