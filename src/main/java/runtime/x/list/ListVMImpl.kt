/*
 * Implementation of ListVM with no members, for any ListItemVM type.
 */
package runtime.x.list

class ListVMImpl<TItemVM : ListItemVM<*>> : ListVM<TItemVM> {
}
