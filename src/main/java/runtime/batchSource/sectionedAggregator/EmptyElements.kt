/*
 * No-argument function object that returns an empty list of Any.
 */
package runtime.batchSource.sectionedAggregator

private class EmptyElements : () -> List<Any> {
    override fun invoke() = emptyList<Any>()
}
