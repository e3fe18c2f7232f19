/*
 * No-argument function object declared to produce an Any value.
 */
package runtime.batchSource.sectionedAggregator

private class LazyAggregatorInit : () -> Any {
    override fun invoke(): Any = throw NullPointerException()
}
