/*
 * Adds no members to XFilteredListState, so it only narrows the type.
 */
package runtime.x

interface XSortedFilteredListState<T> : XFilteredListState<T> {

}
