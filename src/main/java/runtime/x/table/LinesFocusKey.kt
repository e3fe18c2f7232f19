/*
 * Builds a focus key for a whole item by pairing it with a null field.
 */
package runtime.x.table

private object LinesFocusKey : (ItemWithSubItems<*>) -> Pair<ItemWithSubItems<*>, Nothing?> {
    override fun invoke(items: ItemWithSubItems<*>): Pair<ItemWithSubItems<*>, Nothing?> {
        return Pair(items, null)
    }
}
