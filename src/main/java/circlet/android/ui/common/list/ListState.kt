/*
 * Loading, loaded and error phases of the first and later list pages.
 */
package circlet.android.ui.common.list

enum class ListState {
    LOADING_FIRST_PAGE,
    FIRST_PAGE_LOADED,
    LOADING_NEXT_PAGE,
    NEXT_PAGE_LOADED,
    LAST_PAGE_LOADED,
    ERROR_LOADING_FIRST_PAGE,
    ERROR_LOADING_NEXT_PAGE
}
