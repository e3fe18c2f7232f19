/*
 * Binds the filter chip strip. Items whose vm is null are drawn as an "add filter" button, and all
 * other items are drawn as filter chips. getItemViewType encodes the kind as a FilterViewType
 * ordinal, and onCreateViewHolder decodes it to build the matching holder. Binding a chip picks
 * its icon from the filter subtype, chooses the label and background by whether the filter is
 * empty, and wires the chip and close-icon taps to the constructor callbacks.
 */
package circlet.android.ui.issue.issueList

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.issue.issueList.IssueListContract.IssueFilter
import circlet.planning.filters.AssigneeIssueFilterVm
import com.jetbrains.space.R

class IssueListFilterAdapter(
    private val onFilterClick: (filter: IssueFilter) -> Unit,
    private val onAddFilterClick: () -> Unit,
    private val onFilterChipClick: (filter: IssueFilter, view: View) -> Unit
) : ListAdapter<IssueFilter, RecyclerView.ViewHolder>(IssueFilterDiffCallback()) {

    /**
     * A null vm gives ADD_FILTER (ordinal 1), and any other item gives FILTER (ordinal 0).
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position).vm) {
            null -> FilterViewType.ADD_FILTER.ordinal
            else -> FilterViewType.FILTER.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The index is only valid because getItemViewType returns FilterViewType ordinals.
        return when (FilterViewType.values()[viewType]) {
            FilterViewType.FILTER -> IssueListFilterHolder.Filter(context)
            // This listener carries no item data, so it is set once when the holder is created
            // rather than on every bind.
            FilterViewType.ADD_FILTER -> IssueListFilterHolder.AddFilter(context).also { holder ->
                holder.binding.issueTagAddItem.setSingleClickListener { onAddFilterClick() }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IssueListFilterHolder
        val item = getItem(position)

        // Add-filter items have a null vm, so nothing is bound for them here.
        item.vm?.let { vm ->
            val filterHolder = holder as IssueListFilterHolder.Filter
            when (item) {
                is IssueFilter.Assignee -> {
                    // The item's lifetime is bound before the image load below, which reads
                    // lifetimeSource with a non-null assertion.
                    holder.bindLifetime(item.lifetime)
                    when (val profile = item.profile) {
                        // A missing profile and the unassigned profile both fall back to the
                        // generic profile icon.
                        null, AssigneeIssueFilterVm.unassignedProfile ->
                            filterHolder.binding.chipIcon.setChipImage(R.drawable.ic_profile)

                        else -> {
                            // Otherwise the avatar loads asynchronously into the chip icon. When
                            // the load is cleared, the icon falls back to the generic profile
                            // icon.
                            val profileImage = ImageType.ChipProfileImage(
                                context = filterHolder.binding.chipIcon.context,
                                target = Target.DrawableTarget(
                                    context = holder.itemView.context,
                                    onLoadCleared = { filterHolder.binding.chipIcon.setChipImage(R.drawable.ic_profile) },
                                    onResourceReady = { drawable, _ ->
                                        filterHolder.binding.chipIcon.run {
                                            show()
                                            // This drops the tint that setChipImage may have left
                                            // on a recycled holder, so the avatar keeps its own
                                            // colours.
                                            imageTintList = null
                                            setImageDrawable(drawable)
                                        }
                                    }
                                ),
                                profile = profile
                            )
                            item.imageLoader.loadImage(holder.lifetimeSource!!, profileImage)
                        }
                    }
                }

                is IssueFilter.Profile -> {
                    holder.bindLifetime(item.lifetime)
                    filterHolder.binding.chipIcon.setChipImage(item.iconRes)
                }

                is IssueFilter.Tags -> {
                    // Tags start no asynchronous work, so any lifetime left over from the previous
                    // item is unbound.
                    filterHolder.bindLifetime(null)
                    filterHolder.binding.chipIcon.setChipImage(R.drawable.ic_tag)
                }

                is IssueFilter.AddNew -> {
                }

                else -> {
                    // Other filter kinds show no icon, so the image is cleared and the icon view
                    // hidden.
                    filterHolder.binding.chipIcon.run {
                        setImageDrawable(null)
                        hide()
                    }
                    filterHolder.bindLifetime(null)
                }
            }

            // An empty filter shows emptyText on the empty-style background. Otherwise the chip
            // shows the title on the assigned-style background.
            if (vm.emptyProperty.value || vm.isEmpty2()) {
                filterHolder.binding.labelText.text = item.emptyText
                filterHolder.binding.contentLayout.setBackgroundResource(R.drawable.selector_ripple_filter_empty)
            } else {
                filterHolder.binding.labelText.text = item.title
                filterHolder.binding.contentLayout.setBackgroundResource(R.drawable.selector_ripple_filter_assigned)
            }

            // These handlers are reset on every bind so they capture the current item. The chip
            // tap also passes the holder's root view.
            filterHolder.itemView.setSingleClickListener {
                onFilterChipClick(item, filterHolder.view)
            }
            filterHolder.binding.chipCloseIcon.setSingleClickListener {
                onFilterClick(item)
            }
        }
    }

    /**
     * show() and the tint undo the hidden state and the cleared tint that other branches may leave
     * on a recycled icon.
     */
    private fun ImageView.setChipImage(@DrawableRes iconRes: Int) {
        show()
        setImageResource(iconRes)
        setImageTint(R.color.icon_primary)
    }

    /**
     * The ordinals double as RecyclerView view type ids.
     */
    enum class FilterViewType {
        FILTER,
        ADD_FILTER
    }
}
