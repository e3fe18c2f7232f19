/*
 * Empty base interface, extended by CurrentItem and ReadOnlyIterableNavigationState.
 */
package runtime.x.primitives

interface ReadOnlyCurrentItem<TItem> {
}
