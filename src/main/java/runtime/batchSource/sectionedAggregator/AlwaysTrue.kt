/*
 * No-argument function object that returns true on every call.
 */
package runtime.batchSource.sectionedAggregator

private class AlwaysTrue : () -> Boolean {
    override fun invoke() = true
}
