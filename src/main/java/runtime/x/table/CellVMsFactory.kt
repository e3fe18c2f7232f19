/*
 * Casts the list item's value to TableItemField and reads the lifetime from the caller's
 * Lifetimed.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVM

class CellVMsFactory : Function2<Lifetimed, ListItemVM<*>, Any?> {
    override fun invoke(lifetimed: Lifetimed, vm: ListItemVM<*>): Any? {
        val field = vm.value as TableItemField<*, *, *>
        lifetimed.lifetime
        val lifetime = lifetimed.lifetime
        // Every call ends here by throwing NotImplementedError.
        TODO()
    }

}
