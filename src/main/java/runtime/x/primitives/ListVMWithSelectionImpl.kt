/*
 * List view model with selection over ListItemVM items; as a Lifetimed, it is tied to a Lifetime.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.x.list.ListItemVM
import runtime.x.list.ListVM

class ListVMWithSelectionImpl<TItem : ListItemVM<*>> : Lifetimed, ListVM<TItem>, ListVMWithSelection<TItem> {

    override val lifetime: Lifetime = TODO()
}
