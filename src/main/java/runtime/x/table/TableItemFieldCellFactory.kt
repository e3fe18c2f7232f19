/*
 * Takes a Lifetimed, any value and a ListItemVMBase; invoking it throws NotImplementedError.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVMBase

class TableItemFieldCellFactory : Function3<Lifetimed, Any?, ListItemVMBase, Any?> {
    override fun invoke(lifetimed: Lifetimed, other: Any?, base: ListItemVMBase): Any? {
        TODO()
    }
}
