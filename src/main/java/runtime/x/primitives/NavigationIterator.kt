/*
 * Empty generic iterator type, implemented by ListNavigationIterator and NavigationIteratorImpl.
 */
package runtime.x.primitives

interface NavigationIterator<TItem>
