/*
 * Pairs each field it is given with the item fixed at construction, giving the (item, field) shape
 * that CurrentFieldGetter reads.
 */
package runtime.x.table

class FieldsFocusGroupMapper(item: Any?) : Function1<TableItemField<*, *, *>, Pair<Any?, TableItemField<*, *, *>>> {
    private val item: Any?
    init {
        this.item = item
    }

    override fun invoke(field: TableItemField<*, *, *>): Pair<Any?, TableItemField<*, *, *>> {
        return Pair(item, field)
    }
}
