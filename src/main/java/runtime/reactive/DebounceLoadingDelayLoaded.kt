/*
 * Delays a non-Loading value that directly follows Loading, so the pause since Loading was seen
 * adds up to delayMillis. Each input pairs a value with its timestamp, along with the previous
 * pair if there is one. Any other value is emitted at once with Source.just.
 */
package runtime.reactive

private class DebounceLoadingDelayLoaded<T>(private val delayMillis: Int) : (Pair<Pair<LoadingValue<T>, Long>?, Pair<LoadingValue<T>, Long>>) -> Source<LoadingValue<T>> {
    override fun invoke(pair: Pair<Pair<LoadingValue<T>, Long>?, Pair<LoadingValue<T>, Long>>): Source<LoadingValue<T>> {
        // With no previous pair, both fields become null, so previousValue is not Loading and the
        // first value always takes the immediate branch.
        val previous = pair.first ?: Pair(null, null)
        val current = pair.second

        val currentValue = current.first
        val currentTime = current.second

        val previousValue = previous.first
        val previousTime = previous.second

        return when {
            currentValue != LoadingValue.Loading && previousValue == LoadingValue.Loading -> {
                // Hold the value back for whatever is left of the delay since Loading was seen
                val timeDiff = (currentTime - (previousTime ?: currentTime)).toInt()
                // Example: delayMillis 500, Loading stamped at 1000 and Loaded at 1200, so
                // timeDiff is 200 and the wait is 300.
                val realDelayMillis = (delayMillis - timeDiff)
                Source.interval(realDelayMillis).take().map { currentValue }
            }
            else -> Source.just(currentValue)
        }
    }
}
