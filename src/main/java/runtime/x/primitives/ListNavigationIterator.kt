/*
 * NavigationIterator implementation for lists, declaring no members of its own.
 */
package runtime.x.primitives

class ListNavigationIterator<TItem> : NavigationIterator<TItem> {

}
