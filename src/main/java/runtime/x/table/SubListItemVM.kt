/*
 * Declares a list item view model that also carries a child type parameter.
 */
package runtime.x.table

import runtime.x.list.ListItemVM

interface SubListItemVM<TItem: Any, TChild: Any>: ListItemVM<TItem>
