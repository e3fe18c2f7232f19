/*
 * Reads the field half of an (item, field) pair only when its item equals items; otherwise it
 * returns null.
 */
package runtime.x.table

internal class CurrentFieldGetter(val items: ItemWithSubItems<*>?) : (Pair<Any?, Any?>?) -> Any? {
    override fun invoke(keyed: Pair<Any?, Any?>?): Any? {
        return  if (keyed != null && keyed.first == items) keyed.second else null
    }
}
