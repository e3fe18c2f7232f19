/*
 * Shows the code review filter chips in a RecyclerView: one item kind starts the add-filter flow,
 * and the other shows a filter's title, background, close icon and image. Items are typed Any and
 * cast to CodeReviewListContract.Filter, so the submitted list must hold only those. Clicks are
 * not handled here but passed to the four constructor callbacks the owner supplies.
 * getItemViewType and onCreateViewHolder agree through FilterViewType ordinals, and
 * onBindViewHolder relies on that pairing when it casts the holder.
 */
package circlet.android.ui.mr.codeReviewList

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import mobile.code.review.MobileCodeReviewListVm

class CodeReviewListFilterAdapter(
    val onRemoveFilterClick: (MobileCodeReviewListVm.CodeReviewFilter) -> Unit,
    val onEnableFilterClick: (MobileCodeReviewListVm.CodeReviewFilter) -> Unit,
    val onAddFilterClick: () -> Unit,
    val onEditFilterClick: (MobileCodeReviewListVm.CodeReviewFilter) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(CodeReviewListFilterDiffCallback()) {

    /**
     * The view type handed to RecyclerView is the entry's ordinal, which onCreateViewHolder reads
     * back with values()[viewType], so FILTER is 0 and ADD_FILTER is 1 by position in this list.
     */
    enum class FilterViewType(viewType: Int) {
        FILTER(0),
        ADD_FILTER(1),
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as CodeReviewListContract.Filter) {
            is CodeReviewListContract.Filter.CodeReviewFilterResources -> FilterViewType.FILTER.ordinal
            CodeReviewListContract.Filter.AddFilter -> FilterViewType.ADD_FILTER.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val type = FilterViewType.values()[viewType]
        return when (type) {
            FilterViewType.FILTER -> CodeReviewListFilterHolder.Filter(context)
            FilterViewType.ADD_FILTER -> CodeReviewListFilterHolder.AddFilter(context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CodeReviewListFilterHolder
        // Each bind starts with a null lifetime; only the User image branch binds one, and it
        // reads holder.lifetimeSource!! right after that bind.
        holder.bindLifetime(null)

        val filterItem = getItem(position) as CodeReviewListContract.Filter

        val isAddFilter = (filterItem == CodeReviewListContract.Filter.AddFilter)

        // The add chip gets only a click listener; its layout carries no filter data to bind.
        if (isAddFilter) {
            holder.itemView.setSingleClickListener {
                onAddFilterClick()
            }
            return
        }

        if (filterItem !is CodeReviewListContract.Filter.CodeReviewFilterResources) return

        // The cast holds because FILTER items get a CodeReviewListFilterHolder.Filter from
        // onCreateViewHolder.
        val binding = (holder as CodeReviewListFilterHolder.Filter).binding

        binding.labelText.text = filterItem.filterTitle

        val bgRes = if (filterItem.active) {
            R.drawable.bg_mr_filter_active
        } else {
            R.drawable.bg_mr_filter_inactive
        }
        binding.contentLayout.setBackgroundResource(bgRes)

        // The close icon's action depends on state: an active chip calls onEnableFilterClick, an
        // inactive one onRemoveFilterClick, each with this item's filter.
        binding.chipCloseIcon.setSingleClickListener {
            if (filterItem.active) {
                onEnableFilterClick(filterItem.filter)
            } else {
                onRemoveFilterClick(filterItem.filter)
            }
        }
        // A chip that can't be removed hides the close icon and shows extraEndMargin in its place;
        // couldBeRemoved = false gives an icon-less chip with the spacer visible.
        binding.chipCloseIcon.isVisible = filterItem.couldBeRemoved
        binding.extraEndMargin.isVisible = !filterItem.couldBeRemoved
        holder.itemView.setSingleClickListener {
            onEditFilterClick(filterItem.filter)
        }
        // Active chips use image and inactive ones imageDisabled, so the two states can show
        // different icons.
        val fImage: CodeReviewListContract.FilterImage =
            if (filterItem.active) filterItem.image else filterItem.imageDisabled

        val iconImage = binding.chipIcon

        when (fImage) {
            is CodeReviewListContract.FilterImage.User -> {
                holder.bindLifetime(fImage.lifetime)
                iconImage.show()
                // Avatars are drawn untinted, while resource icons below get the
                // text_primary_dark_hex tint.
                iconImage.setImageTint(null)
                fImage.imageLoader.loadImage(
                    holder.lifetimeSource!!, ImageType.SimpleAvatarImage(
                        iconImage,
                        fImage.profile,
                        fImage.userName,
                        120
                    )
                )
                return
            }

            is CodeReviewListContract.FilterImage.Icon -> {
                // A null icon resource hides the image view and ends the bind.
                val id = fImage.iconRes ?: run {
                    iconImage.hide()
                    return
                }

                iconImage.show()
                iconImage.setImageResource(id)
                iconImage.setImageTint(R.color.text_primary_dark_hex)
                return
            }

            CodeReviewListContract.FilterImage.None -> {
                iconImage.hide()
            }
        }

    }
}
