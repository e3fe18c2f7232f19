/*
 * A second no-argument function object that returns false on every call.
 */
package runtime.batchSource.sectionedAggregator

private class AlwaysFalseLoading : () -> Boolean {
    override fun invoke() = false
}
