/*
 * Class implementing ListItemVM, providing getters for key and value.
 */
package runtime.x.list

class ListItemVMImpl<TItem> : ListItemVM<TItem> {
    override val key: String
        get() = TODO("Not yet implemented")

    override val value: TItem
        get() = TODO("Not yet implemented")

}
