/*
 * Effect that reads a list and a current item and throws NullPointerException unless the list
 * contains that item.
 */
package runtime.x.list

import runtime.reactive.XTrackableLifetimed

val currentListItemMutableEffect: XTrackableLifetimed.() -> Unit = {
    if (!read<List<Any?>>(null).contains(read<Any?>(null)))
        throw NullPointerException()
}
