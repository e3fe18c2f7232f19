/*
 * Binds a list of issue settings to checkbox rows in a RecyclerView, diffed by
 * ReviewDetailsInnerDiffCallback. Each row has three parts. A checkbox mirrors the item's on
 * state. The issue name opens the issue through onOpenIssue. A status chip and an arrow are shown
 * only while the item is on. Checkbox changes go back to callbacks carried by each item.
 * Status-chip taps go through the nullable onIssueStatusSelected, which the owner sets.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.isNightMode
import circlet.client.api.IssueStatus
import circlet.planning.IssueRecord
import libraries.klogging.KLogging

@StabilityInferred(parameters = 1)
class MergeOptionsIssuesAdapter(
    val onOpenIssue: (IssueRecord) -> Unit
) : ListAdapter<MergeOptionsContract.CodeReviewSetting.Issue, RecyclerView.ViewHolder>(
    ReviewDetailsInnerDiffCallback()
) {
    /**
     * Stays null until the owner assigns it; while null, status-chip taps do nothing because of
     * the safe call.
     */
    var onIssueStatusSelected: ((List<IssueStatus>, onSelected: (String) -> Unit) -> Unit)? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates MergeOptionInnerHolder.Issue, so this cast holds for
        // every bound holder.
        val checked = holder as MergeOptionInnerHolder.Issue
        val item = getItem(position)

        with(checked.binding) {
            // Clearing the listener before setting isChecked keeps a recycled row's old callback
            // from firing for the new item's state.
            checkBox.setOnCheckedChangeListener(null)

            checkBox.isChecked = item.isOn
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.onSelect(isChecked)
            }

            issueName.text = item.name
            issueName.setOnClickListener { onOpenIssue(item.issue) }
            arrowIcon.isVisible = item.isOn
            issueStatus.isVisible = item.isOn
            val pickerColor = item.statusPicker
            issueStatus.text = item.statusName
            // A picker colour wins, then a raw statusColor; with neither, the chip is hidden even
            // when the item is on.
            when {
                pickerColor != null -> {
                    issueStatus.setTextColor(
                        Color.parseColor(
                            ColorUtils.getPickerColorValue(
                                pickerColor,
                                issueStatus.context
                            )
                        )
                    )
                    issueStatus.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor(
                            if (issueStatus.context.isNightMode)
                                pickerColor.dark
                            else
                                pickerColor.light
                        )
                    )
                }
                item.statusColor != null -> {
                    try {
                        // statusColor is expected without the leading '#', so 'FF0000' becomes
                        // '#FF0000'; an unparseable value is only logged and the chip keeps
                        // whatever colours it had before.
                        val color = Color.parseColor("#${item.statusColor}")
                        issueStatus.setTextColor(color)
                        issueStatus.backgroundTintList = ColorStateList.valueOf(color)
                    } catch (e: Exception) {
                        logger.info("Can't parse issue status color", e)
                    }
                }
                else -> issueStatus.hide()
            }
            issueStatus.setOnClickListener {
                onIssueStatusSelected?.invoke(item.allStatuses, item.onStatusSelected)
            }

            // A tap anywhere on the row toggles the checkbox, which then runs the checked listener
            // set above.
            rootLayout.setOnClickListener { checkBox.toggle() }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MergeOptionInnerHolder.Issue(parent.context)
    }

    companion object : KLogging()
}
