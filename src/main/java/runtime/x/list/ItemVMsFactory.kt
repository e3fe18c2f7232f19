/*
 * Calls createFocusVM, reads lifetime, then throws NullPointerException, so it never returns
 * normally.
 */
package runtime.x.list

import libraries.coroutines.extra.Lifetimed
import runtime.x.primitives.createFocusVM

val itemVMsFactory: Lifetimed.(item: Any) -> Nothing? = {
    createFocusVM()

    lifetime

    throw NullPointerException()
}
