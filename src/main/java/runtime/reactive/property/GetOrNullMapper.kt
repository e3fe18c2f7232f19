/*
 * Maps a list to its first element, or to null when the list is empty.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed

private object GetOrNullMapper : Function2<Lifetimed, List<*>, Any?> {
    override fun invoke(lifetimed: Lifetimed, list: List<*>): Any? {
        return list.getOrNull(0)
    }
}
