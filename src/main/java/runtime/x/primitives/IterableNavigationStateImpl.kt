/*
 * Open implementation of IterableNavigationState that subclasses may extend; it adds no members
 * here.
 */
package runtime.x.primitives

open class IterableNavigationStateImpl<T> : IterableNavigationState<T> {


}
