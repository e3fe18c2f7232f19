/*
 * Checks that the current (item, field) selection read from a trackable still points into the
 * data. The item must be contained in what the second read returns, and the field, if present,
 * must be among that item's sub-items; otherwise it throws.
 */
package runtime.x.table

import runtime.reactive.XTrackableLifetimed

private class CurrentSubListItemEffect<TItem: Any, TChild: Any>: (XTrackableLifetimed) -> Unit {
    override fun invoke(trackable: XTrackableLifetimed) {
        trackable.read(null)?.also { current ->
            val currentItem = current.first as ItemWithSubItems<TChild>

            val currentField = current.second

            val rowsItemsContainsCurrentItem = trackable.read(null).contains(currentItem)

            // A null field counts as present, so a selection holding only an item passes this
            // check.
            val rowsFieldsContainsCurrentField = currentField == null || trackable.read(currentItem.subItems).contains(currentField)

            if (!rowsItemsContainsCurrentItem || !rowsFieldsContainsCurrentField) {
                throw NullPointerException()
            }
        }
    }
}
