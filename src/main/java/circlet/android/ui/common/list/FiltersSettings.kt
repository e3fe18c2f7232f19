/*
 * Settings for filter chips: an on flag, placeholder callbacks keyed by filter class, and handlers
 * for deleting a filter and for showing all filters.
 */
package circlet.android.ui.common.list

data class FiltersSettings(
    val enable: Boolean,
    val placeholderCallback: Map<Class<out ListContract.Filter>, () -> Unit>,
    val delete: (ListContract.Filter) -> Unit,
    val showAllFilters: () -> Unit
) {
    /**
     * The no-argument form leaves filters off, with no placeholders and handlers that do nothing.
     */
    constructor() : this(
        enable = false,
        emptyMap<Class<out ListContract.Filter>, () -> Unit>(),
        delete = {},
        showAllFilters = {}
    )
}
