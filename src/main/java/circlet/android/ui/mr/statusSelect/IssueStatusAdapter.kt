/*
 * Shows issue statuses as tappable rows, drawing each label in colours resolved from its status,
 * and passes the tapped status to the constructor callback.
 */
package circlet.android.ui.mr.statusSelect

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.hide
import circlet.android.ui.common.button.setSingleClickListener
import circlet.client.api.IssueStatus

class IssueStatusAdapter(
    private val onItemClick: (IssueStatus) -> Unit
) : ListAdapter<IssueStatus, RecyclerView.ViewHolder>(
    ReviewDetailsInnerDiffCallback()
) {

    /**
     * Every row uses the same holder type, so viewType is ignored and the cast in onBindViewHolder
     * always holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IssueStatusHolder.Status(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as IssueStatusHolder.Status).binding.run {
            subtitle.text = item.name
            with(ColorUtils) {
                // The text colour and background tint are both resolved from the status, with the
                // same numeric resource argument passed to each call.
                subtitle.setTextColor(resolveNullableStatusColor(item, subtitle.context, 2131034888))
                subtitle.backgroundTintList =
                    ColorStateList.valueOf(resolveStatusColor(item, subtitle.context, 2131034888))
            }
            // The icon of the reused search-item layout is hidden, so only the label shows.
            searchItemIcon.hide()
            // The listener is set again on each bind, so it captures the item now at this position
            // rather than one from an earlier bind.
            root.setSingleClickListener {
                onItemClick(item)
            }
        }
    }
}
