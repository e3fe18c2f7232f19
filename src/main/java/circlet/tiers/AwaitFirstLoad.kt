/*
 * Predicate that is true once a LoadingValue element has left the Loading state.
 */
package circlet.tiers

import runtime.reactive.LoadingValue

private object AwaitFirstLoad : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean {
        val lv = element as LoadingValue<*>
        return lv !is LoadingValue.Loading
    }
}
