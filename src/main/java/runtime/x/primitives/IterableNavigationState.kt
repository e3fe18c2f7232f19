/*
 * Combines read-only navigation state, navigation actions and current-item typing into one generic
 * interface.
 */
package runtime.x.primitives

interface IterableNavigationState<TItem> : ReadOnlyIterableNavigationState<TItem>, IterableNavigationActions,
    CurrentItem<TItem> {

}
