/*
 * Wraps a field in an (item, field) pair with the item fixed at construction, the inverse of
 * CurrentFieldGetter.
 */
package runtime.x.table

class CurrentFieldSetter(item: Any?) : Function1<Any?, Any?> {
    private val item: Any?
    init {
        this.item = item
    }

    override fun invoke(o: Any?): Any? {
        val f = o as TableItemField<*, *, *>?
        return Pair(item, f)
    }

}
