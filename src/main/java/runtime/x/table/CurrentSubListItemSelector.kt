/*
 * Maps any list of rows to null, including an empty list.
 */
package runtime.x.table

private object CurrentSubListItemSelector : (List<SubListItemVM<*, *>>) -> Any? {
    override fun invoke(rows: List<SubListItemVM<*, *>>): Any? {
        return null
    }
}
