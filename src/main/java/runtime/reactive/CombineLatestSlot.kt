/*
 * Slot handler for combine-latest. It stores each value at its index, and once every slot reports
 * present, passes function(all values) to the combiner.
 */
package runtime.reactive

internal class CombineLatestSubscriber<T>(
        private val list: MutableList<Maybe<Any?>>,
        private val index: Int,
        private val combiner: (T) -> Unit,
        private val function: (List<Any?>) -> T
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        list[index] = Maybe.Just(p1)
        if (list.all { it.isPresent() }) {
            @Suppress("UNCHECKED_CAST")
            val values = (list as List<Maybe.Just<Any?>>).map { it.value }
            combiner(function(values))
        }
    }
}
