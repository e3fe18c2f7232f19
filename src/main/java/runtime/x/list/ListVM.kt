/*
 * Generic list view model interface over ListItemVM types, with no members.
 */
package runtime.x.list

interface ListVM<TItemVM : ListItemVM<*>> {
}
