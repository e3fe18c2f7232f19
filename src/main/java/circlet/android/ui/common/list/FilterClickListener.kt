/*
 * Routes a click on a filter view to the adapter: kind 0 selects the filter, any other kind
 * removes it.
 */
package circlet.android.ui.common.list

import android.view.View

class FilterClickListener(
        private val adapter: FiltersAdapter,
        private val filter: ListContract.Filter,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> adapter.onFilterSelected(filter)
            else -> adapter.onFilterRemoved(filter)
        }
    }
}
