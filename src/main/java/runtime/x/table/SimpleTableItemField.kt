/*
 * Narrows TableItemField to cells of type TableCellVM with covariant item and cell types.
 */
package runtime.x.table

abstract class SimpleTableItemField<TItem: Any, TCell: Any> :
    TableItemField<TItem, TCell, TableCellVM<out TItem, out TCell>>()
