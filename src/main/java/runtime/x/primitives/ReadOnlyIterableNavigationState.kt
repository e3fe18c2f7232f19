/*
 * Read-only navigation state type that extends ReadOnlyCurrentItem and adds no members.
 */
package runtime.x.primitives

interface ReadOnlyIterableNavigationState<TItem> : ReadOnlyCurrentItem<TItem> {
}
