/*
 * Maps an item to an (item, null) pair, the shape CurrentItemGetter reads.
 */
package runtime.x.table

object LinesFocusGroupMapper : Function1<Any, Pair<Any, Any?>> {
    override fun invoke(item: Any): Pair<Any, Any?> {
        return Pair(item, null)
    }
}
