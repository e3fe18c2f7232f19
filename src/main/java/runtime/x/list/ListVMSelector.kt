/*
 * Selector that returns the given item view model unchanged.
 */
package runtime.x.list

import libraries.coroutines.extra.Lifetimed

val listVMSelector: Lifetimed.(ListItemVM<*>) -> ListItemVM<*> = {
    it
}
