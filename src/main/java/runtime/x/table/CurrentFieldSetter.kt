/*
 * Builds an (item, field) pair from the fixed items and a new value, which CurrentFieldGetter with
 * the same items reads back.
 */
package runtime.x.table

internal class CurrentFieldSetter(val items: ItemWithSubItems<*>?) : (Any?) -> Pair<ItemWithSubItems<*>?, Any?>?  {
    override fun invoke(value: Any?): Pair<ItemWithSubItems<*>?, Any?>? {
        return Pair(items, value)
    }
}
