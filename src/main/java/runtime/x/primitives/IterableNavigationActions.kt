/*
 * Empty interface shared as a common supertype by the navigation and selection classes.
 */
package runtime.x.primitives

interface IterableNavigationActions {
}
