/*
 * Marks list item view models that belong to a table, adding no members.
 */
package runtime.x.table

import runtime.x.list.ListItemVM

interface TableItemVM<TItem : Any> : ListItemVM<TItem>
