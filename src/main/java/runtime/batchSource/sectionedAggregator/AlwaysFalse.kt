/*
 * No-argument function object that returns false on every call.
 */
package runtime.batchSource.sectionedAggregator

private class AlwaysFalse : () -> Boolean {
    override fun invoke() = false
}
