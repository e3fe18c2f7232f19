/*
 * Binds filter chips for a RecyclerView, one row per ListContract.Filter, and routes taps to the
 * callbacks passed in. The All filter becomes an icon-only chip that opens the full filter list.
 * Other filters show their title and either a resource icon or a profile avatar. An enabled filter
 * is selected by tapping the row. A disabled filter shows a close icon that removes it. Rows are
 * matched by filter id and compared by equality. Each holder carries a lifetime that is reset on
 * every bind and bound again only for avatar loads.
 */
package circlet.android.ui.common.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.client.api.getFullName
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FilterItemBinding
import libraries.coroutines.extra.Lifetime

class FiltersAdapter(
    val onFilterSelected: (ListContract.Filter) -> Unit,
    val onFilterRemoved: (ListContract.Filter) -> Unit,
    internal val onShowAllFilters: () -> Unit,
    private val lifetime: Lifetime,
    private val imageLoader: ImageLoader
) : ListAdapter<ListContract.Filter, RecyclerView.ViewHolder>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: FilterItemBinding = FilterItemBinding.inflate(LayoutInflater.from(parent.context))
        return VH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        // Drops whatever lifetime the recycled holder kept from its previous bind. Only the
        // Profile branch below binds a new one.
        vh.bindLifetime(null)
        val filter = getItem(position)
        val icon = filter.icon
        val isAllFilters = filter == ListContract.Filter.All

        val view = vh.binding
        if (isAllFilters) {
            view.labelText.isVisible = false
            view.chipCloseIcon.isVisible = false
            view.chipIcon.apply {
                setImageResource(R.drawable.mc_ic_filter_more)
                setImageTint(R.color.colorNeutral10)
            }
            view.root.setOnClickListener { onShowAllFilters() }
            // The All chip needs nothing else, so binding stops here.
            return
        } else {
            view.labelText.isVisible = true
            view.labelText.text = filter.title

        }

        if (icon is ListContract.Filter.Icon.Resource) {
            view.chipIcon.setImageResource(icon.resId)
        } else if (icon is ListContract.Filter.Icon.Profile) {
            // A Profile icon needs a lifetime so the avatar load is tied to this holder;
            // lifetimeSource is available once the lifetime is bound.
            vh.bindLifetime(lifetime)
            // Resets the tint that the All chip may have left on a recycled holder, so the avatar
            // keeps its own colors.
            view.chipIcon.setImageTint(null)
            imageLoader.loadImage(
                vh.lifetimeSource!!,
                ImageType.SimpleAvatarImage(view.chipIcon, icon.profile, icon.profile.name.getFullName())
            )
        }

        val rootView = view.root

        // An enabled filter restores the label colors captured at creation and is selected by
        // tapping the row. A disabled filter turns its label colorNeutral0, drops the row tap, and
        // is removed through the close icon.
        if (filter.enabled) {
            view.labelText.setTextColor(vh.defaultLabelColors)
            view.chipCloseIcon.isVisible = false
            rootView.setOnClickListener { onFilterSelected(filter) }
        } else {
            view.labelText.setTextColor(ContextCompat.getColor(rootView.context, R.color.colorNeutral0))
            view.chipCloseIcon.isVisible = true

            rootView.setOnClickListener(null)
            view.chipCloseIcon
                .setOnClickListener { onFilterRemoved(filter) }


        }
    }

    class Diff : DiffUtil.ItemCallback<ListContract.Filter>() {
        /**
         * Identity is the filter id, so a changed title or state on the same id counts as an
         * update rather than a remove plus insert.
         */
        override fun areItemsTheSame(oldItem: ListContract.Filter, newItem: ListContract.Filter): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ListContract.Filter, newItem: ListContract.Filter): Boolean =
            oldItem == newItem
    }

    class VH(val binding: FilterItemBinding) : LifetimeVh(binding.root) {
        /**
         * Captured from the freshly inflated layout before any bind recolors the label, so enabled
         * filters can return to these colors.
         */
        val defaultLabelColors = binding.labelText.textColors
    }
}
