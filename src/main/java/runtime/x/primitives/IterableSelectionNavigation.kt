/*
 * Generic selection navigation contract built on IterableNavigationActions, declaring no members
 * of its own.
 */
package runtime.x.primitives

interface IterableSelectionNavigation<TItem> : IterableNavigationActions {

}
