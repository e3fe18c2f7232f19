/*
 * Function value that turns a property of lists of lists into a property holding one flat list,
 * built with map and wrapped by refComparable.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.refComparable

private object FlatMapListCalc : Function2<Lifetimed, RefComparableList<Property<RefComparableList<Any?>>>, Any?> {
    // Element transform; it is never assigned, so mapping any element fails
    private val transform: ((Any?) -> Any?)? = null

    override fun invoke(lifetimed: Lifetimed, pList: RefComparableList<Property<RefComparableList<Any?>>>): Any? {
        // Each inner list's elements pass through transform and are joined in their original
        // order.
        return lifetimed.map(pList) { _: Lifetimed, list: List<RefComparableList<Any?>> ->
            list.flatMap { items ->
                items.map { transform!!(it) }
            }.refComparable<Any?>()
        }
    }
}
