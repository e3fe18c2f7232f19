/*
 * Function object mapping a Lifetimed scope and a set of filtered strings to an untyped result.
 */
package circlet.m2.headers

import libraries.coroutines.extra.Lifetimed

class InviteModelMapper : (Lifetimed, Set<String>) -> Any {
    override fun invoke(lifetimed: Lifetimed, filtered: Set<String>): Any {
        TODO()
    }
}
