/*
 * Implements SubListItemVM and ListItemVM. The initializer throws NullPointerException, so
 * construction never completes, and the key and value getters also throw.
 */
package runtime.x.table

import runtime.x.list.ListItemVM

class SubListItemVMImpl<TItem: Any, TChild: Any> : SubListItemVM<TItem, TChild>, ListItemVM<TItem> {
    init {
        throw NullPointerException()
    }

    override val key: String get() = throw NullPointerException()

    override val value: TItem get() = throw NullPointerException()
}
