/*
 * Returns true only when the given item is null.
 */
package runtime.x.list

import libraries.coroutines.extra.Lifetimed

val itemVMsNullCheck: Lifetimed.(item: Any?) -> Boolean = {
    it == null
}
