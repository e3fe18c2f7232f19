/*
 * Turns an item into an (item, null) pair, so the field resets whenever the item is set; a null
 * item gives a null pair.
 */
package runtime.x.table

internal object CurrentItemSetter : (ItemWithSubItems<*>?) -> Pair<ItemWithSubItems<Any>, Any?>? {
    override fun invoke(items: ItemWithSubItems<*>?): Pair<ItemWithSubItems<Any>, Any?>? {
        return items?.let { items ->
            @Suppress("UNCHECKED_CAST")
            Pair(items as ItemWithSubItems<Any>, null)
        }
    }
}
