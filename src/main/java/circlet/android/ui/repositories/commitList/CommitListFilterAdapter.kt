/*
 * Shows the commit list's filter chips and an add-filter entry in a RecyclerView. ListAdapter
 * holds the CommitListContract.Filter items and diffs each new list with
 * CommitListFilterDiffCallback. getItemViewType maps each item to an enum ordinal,
 * onCreateViewHolder turns that ordinal back into a holder subtype, and onBindViewHolder fills the
 * holder and wires clicks to the four callbacks. The adapter keeps no selection state of its own;
 * whether a chip is selected comes from each item's active flag.
 */
package circlet.android.ui.repositories.commitList

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import mobile.repositories.MobileCommitsVm

/**
 * The adapter only reports clicks. The close icon fires onFilterSelected or onFilterDeselected,
 * the chip body fires onFilterClick, and the add entry fires onAddFilterClick. A chip changes on
 * screen only after a new list is submitted, because each listener reads the item captured when it
 * was bound.
 */
class CommitListFilterAdapter(
    val onFilterSelected: (MobileCommitsVm.CommitFilter) -> Unit,
    val onFilterDeselected: (MobileCommitsVm.CommitFilter) -> Unit,
    val onAddFilterClick: () -> Unit,
    val onFilterClick: (MobileCommitsVm.CommitFilter) -> Unit
) : ListAdapter<CommitListContract.Filter, RecyclerView.ViewHolder>(CommitListFilterDiffCallback()) {

    /**
     * Only the ordinals are used here, not the viewType field. getItemViewType and
     * onCreateViewHolder both go through ordinal, and values()[viewType] throws for any int
     * outside the enum's range.
     */
    enum class FilterViewType(val viewType: Int) { FILTER(0), ADD_FILTER(1) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rootHolder = holder as CommitListFilterHolder
        // Holders are recycled, so any lifetime bound for an earlier avatar is cleared first. Only
        // the User image branch binds a new one.
        rootHolder.bindLifetime(null)
        when (val item = getItem(position)) {
            // The add entry has no content to fill and only forwards its click.
            CommitListContract.Filter.AddFilter -> {
                rootHolder.itemView.setSingleClickListener { onAddFilterClick() }
            }
            is CommitListContract.Filter.CommitFilterResources -> {
                // The cast holds because getItemViewType returns FILTER for this item type, so
                // onCreateViewHolder built a Filter holder for it.
                val itemHolder = rootHolder as CommitListFilterHolder.Filter
                with(itemHolder.binding) {
                    labelText.text = item.filterTitle
                    // Active chips get the primary bordered background and inactive ones the
                    // secondary background.
                    contentLayout.setBackgroundResource(
                        if (item.active) R.drawable.info_rounded_border_element_background else R.drawable.info_rounded_border_element_background_secondary
                    )

                    // The close icon toggles selection. An item that was active at bind time
                    // reports deselection, and any other item reports selection.
                    chipCloseIcon.setSingleClickListener {
                        if (item.active) {
                            onFilterDeselected(item.filter)
                        } else {
                            onFilterSelected(item.filter)
                        }
                    }

                    rootHolder.itemView.setSingleClickListener {
                        onFilterClick(item.filter)
                    }

                    // Active and inactive chips can show different images. For example, image =
                    // Icon and imageDisabled = None shows the icon while active and hides it
                    // otherwise.
                    val filterImage = if (item.active) item.image else item.imageDisabled
                    val chipIcon = chipIcon
                    when (filterImage) {
                        is CommitListContract.FilterImage.None -> chipIcon.hide()
                        is CommitListContract.FilterImage.Icon -> {
                            val iconRes = filterImage.iconRes
                            // A null resource hides the icon, so a recycled view does not keep a
                            // stale image.
                            if (iconRes == null) {
                                chipIcon.hide()
                            } else {
                                chipIcon.show()
                                chipIcon.setImageResource(iconRes)
                                chipIcon.setImageTint(R.color.primary)
                            }
                        }
                        is CommitListContract.FilterImage.User -> {
                            // Ties the avatar load to the item's lifetime. The load below reads
                            // lifetimeSource with !!, which throws if it is still null after this
                            // binding.
                            rootHolder.bindLifetime(filterImage.lifetime)
                            // Passes a null tint, undoing the primary tint that an earlier Icon
                            // binding may have left on this recycled view.
                            chipIcon.setImageTint(null)
                            chipIcon.show()
                            filterImage.imageLoader.loadImage(
                                rootHolder.lifetimeSource!!,
                                ImageType.SimpleAvatarImage(
                                    chipIcon,
                                    filterImage.profile,
                                    filterImage.userName,
                                    120
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // viewType is the ordinal from getItemViewType, used as an index into values().
        return when (FilterViewType.values()[viewType]) {
            FilterViewType.FILTER -> CommitListFilterHolder.Filter(context)
            FilterViewType.ADD_FILTER -> CommitListFilterHolder.AddFilter(context)
        }
    }

    /**
     * The when covers every filter type and returns the ordinal; for example, AddFilter gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CommitListContract.Filter.CommitFilterResources -> FilterViewType.FILTER.ordinal
            CommitListContract.Filter.AddFilter -> FilterViewType.ADD_FILTER.ordinal
        }
    }
}
