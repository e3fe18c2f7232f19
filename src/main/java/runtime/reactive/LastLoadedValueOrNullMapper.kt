/*
 * Maps a Maybe to its held value, or to null through getOrNull when it holds nothing.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private object LastLoadedValueOrNullMapper: (Lifetimed, Maybe<Any?>) -> Any? {
    override fun invoke(lifetime: Lifetimed, it: Maybe<Any?>): Any? = it.getOrNull()
}
