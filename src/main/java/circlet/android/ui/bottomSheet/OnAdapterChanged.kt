/*
 * Observes RecyclerView adapter data changes without acting on them: every callback, including the
 * payload variant of onItemRangeChanged, has an empty body.
 */
package circlet.android.ui.bottomSheet

import androidx.recyclerview.widget.RecyclerView

class OnAdapterChanged : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {}
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {}
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {}
}
