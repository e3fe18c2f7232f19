package runtime.x.primitives

import runtime.x.list.ListItemVM
import runtime.x.list.ListVM

/**
 * A list view model that also keeps a selection among its items.
 */
interface ListVMWithSelection<TItem : ListItemVM<*>> : ListVM<TItem>
