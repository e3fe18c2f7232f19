/*
 * Implements TableItemVM; reading its key or value throws NotImplementedError.
 */
package runtime.x.table

class TableItemVMImpl<TItem : Any> : TableItemVM<TItem> {
  override val key: String
    get() = TODO()

  override val value: TItem
    get() = TODO()
}
