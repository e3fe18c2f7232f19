/*
 * Reads the item from an (item, field) pair; a null pair yields null.
 */
package runtime.x.table

object CurrentItemGetter : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val it = o as Pair<Any?, TableItemField<*, *, *>?>?
        if (it == null) return null
        val (t) = it
        return t
    }

}
