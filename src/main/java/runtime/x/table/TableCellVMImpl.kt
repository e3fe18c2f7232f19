/*
 * Implements TableCellVM on ListItemVMBase. The initializer throws, so construction never
 * completes; key throws, and value casts null to TCell.
 */
package runtime.x.table

import runtime.x.list.ListItemVMBase

class TableCellVMImpl<TItem, TCell: Any> : TableCellVM<TItem, TCell>, ListItemVMBase {
    init {
        throw NullPointerException()
    }

    override val key: String get() = throw NullPointerException()

    @Suppress("UNCHECKED_CAST")
    override val value: TCell get() = null as TCell
}
