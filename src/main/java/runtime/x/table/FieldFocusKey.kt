/*
 * Builds a focus key that pairs the fixed item with a field, the (item, field) shape
 * CurrentFieldGetter reads.
 */
package runtime.x.table

internal class FieldFocusKey<TChild: Any>(
    private val items: ItemWithSubItems<TChild>?
) : (TChild) -> Pair<ItemWithSubItems<TChild>?, TChild> {
    override fun invoke(field: TChild): Pair<ItemWithSubItems<TChild>?, TChild> {
        return Pair(items, field)
    }
}
