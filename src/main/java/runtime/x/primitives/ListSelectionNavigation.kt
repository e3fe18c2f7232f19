/*
 * IterableSelectionNavigation implementation for lists, declaring no members of its own.
 */
package runtime.x.primitives

class ListSelectionNavigation<TItem> : IterableSelectionNavigation<TItem> {

}
