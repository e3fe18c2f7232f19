/*
 * A handler of a lifetime and a Boolean that returns without doing anything when the value is
 * true.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class WhenFirstFalseHandler protected constructor() : (Lifetime, Boolean) -> Unit {

    override fun invoke(lt: Lifetime, value: Boolean) {
        if (value) {

            return
        }

        throw NullPointerException()
    }
}
