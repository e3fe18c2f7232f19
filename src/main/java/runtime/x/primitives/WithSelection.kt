/*
 * Declares an interface over an item and a selection kind of it, with no members.
 */
package runtime.x.primitives

interface WithSelection<TItem: Any, TSelection: SelectionKind<TItem, *>> {
}
