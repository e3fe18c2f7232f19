/*
 * Has the shape of a cell factory: it takes a lifetime, an optional field and a row view model and
 * returns a TableCellVM for the row's item type. Its invoke throws instead of returning.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVMBase

internal class SimpleTableItemFieldFactory<T: ItemWithSubItems<TChild>, TChild: Any> : (
    Lifetimed,
    TChild?,
    ListItemVMBase,
) -> TableCellVM<T, TChild> {
    override fun invoke(
        lifetimed: Lifetimed,
        field: TChild?,
        item: ListItemVMBase,
    ): TableCellVM<T, TChild> {
        throw NullPointerException()
    }
}
