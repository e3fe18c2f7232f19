/*
 * Returns the item half of an (item, field) pair, or null when the pair itself is null, through an
 * unchecked cast.
 */
package runtime.x.table

internal object CurrentItemGetter : (Pair<Any?, Any?>?) -> ItemWithSubItems<*>? {
    override fun invoke(keyed: Pair<Any?, Any?>?): ItemWithSubItems<*>? {
        @Suppress("UNCHECKED_CAST")
        return keyed?.first as ItemWithSubItems<Any>?
    }
}
