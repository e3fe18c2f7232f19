/*
 * Takes a row view model and builds a derived focus group keyed by FieldFocusKey over the row's
 * item, so every field key pairs that item with a field. Invoke is typed Nothing and never returns
 * normally.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVM
import runtime.x.primitives.DerivedFocusGroup

private class ListOfListVMFactory
        <
        TItem: ItemWithSubItems<TChild>,
        TChild: Any
        > : (Lifetimed, ListItemVM<TItem>) -> Nothing {
    override fun invoke(lifetimed: Lifetimed, vm: ListItemVM<TItem>): Nothing {
        val value = vm.value
        DerivedFocusGroup(FieldFocusKey(value))
        throw NullPointerException()
    }
}
