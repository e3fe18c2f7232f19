/*
 * Selector that ignores the given list and always returns null.
 */
package runtime.x.list

val currentListItemMutableSelector: (items: List<*>) -> Any? = {
    null
}
