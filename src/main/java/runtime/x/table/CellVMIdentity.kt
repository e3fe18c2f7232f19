/*
 * Returns the given list item view model unchanged and ignores the lifetime, matching a
 * cell-mapping function's shape.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVM

class CellVMIdentity <T> : (
    Lifetimed,
    ListItemVM<T>
    ) -> ListItemVM<T> {
    override fun invoke(
        lifetimed: Lifetimed,
        vm: ListItemVM<T>
    ): ListItemVM<T> {
        return vm
    }
}
