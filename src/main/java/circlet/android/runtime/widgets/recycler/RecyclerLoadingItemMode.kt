/*
 * Lists four display modes: Hidden, LoadMore, Loading and Error.
 */
package circlet.android.runtime.widgets.recycler

enum class RecyclerLoadingItemMode {
    Hidden,
    LoadMore,
    Loading,
    Error
}
