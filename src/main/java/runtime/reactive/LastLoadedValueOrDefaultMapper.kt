/*
 * Maps a Maybe to its held value when it is Just, otherwise to the default given at construction.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class LastLoadedValueOrDefaultMapper(private val defaultValue: Any?): (Lifetimed, Maybe<Any?>) -> Any? {
    override fun invoke(lifetime: Lifetimed, it: Maybe<Any?>): Any? = if (it is Maybe.Just) it.value else defaultValue
}
