/*
 * Takes a list item's value as the row item, builds a DerivedFocusGroup over
 * FieldsFocusGroupMapper, and then throws NotImplementedError.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVM
import runtime.x.primitives.DerivedFocusGroup

class TableVMRowFactory : Function2<Lifetimed, ListItemVM<*>, Any?> {
    override fun invoke(lifetimed: Lifetimed, vm: ListItemVM<*>): Any? {
        val item = vm.value
        // Each field this focus group maps is paired with this row's item.
        val fieldsFocusGroup = DerivedFocusGroup(FieldsFocusGroupMapper(item))
        TODO()
    }
}
