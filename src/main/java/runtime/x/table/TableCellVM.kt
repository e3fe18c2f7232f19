/*
 * Declares a cell view model whose list value is the cell, typed by its row item as well.
 */
package runtime.x.table

import runtime.x.list.ListItemVM

interface TableCellVM<TItem, TCell: Any>: ListItemVM<TCell>
