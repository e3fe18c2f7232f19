/*
 * Enumerates three change kinds, Updated, Inserted and Removed, with an empty companion.
 */
package circlet.android.runtime.widgets.recycler

enum class RecyclerLoadingItemChange {
    Updated,
    Inserted,
    Removed;

    companion object
}
