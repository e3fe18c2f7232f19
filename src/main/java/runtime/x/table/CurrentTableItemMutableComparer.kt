/*
 * Compares two lists and always returns null, whatever their contents.
 */
package runtime.x.table

object CurrentTableItemMutableComparer : Function2<List<*>, List<*>, Any?> {
    override fun invoke(p1: List<*>, p2: List<*>): Any? {
        return null
    }
}
