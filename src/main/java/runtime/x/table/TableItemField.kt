/*
 * Base type for fields whose cell view model type is bounded by TItem and TCell.
 */
package runtime.x.table

abstract class TableItemField<TItem : Any, TCell : Any, TCellVM : TableCellVM<out TItem, out TCell>>
