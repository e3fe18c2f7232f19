/*
 * List item view model that adds a typed value to its string key.
 */
package runtime.x.list

interface ListItemVM<TItem> : ListItemVMBase {
    val value: TItem
}
