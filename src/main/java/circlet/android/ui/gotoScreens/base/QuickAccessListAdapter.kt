/*
 * Shows quick-access icons as square avatar views in a RecyclerView, with item changes diffed
 * through QuickAccessItemDiffCallback. Each bind starts an image load under a lifetime nested in
 * the item's own lifetime. That lifetime is stored on the view holder so the next bind can end it,
 * and a tap hands the icon to onItemClick.
 */
package circlet.android.ui.gotoScreens.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.widgets.AvatarView
import circlet.gotoEverything.QuickAccessIcon
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

class QuickAccessListAdapter(
    private val imageLoader: ImageLoader,
    internal val onItemClick: (QuickAccessIcon) -> Unit
) : ListAdapter<BaseGotoContract.QuickAccessIconWrapper, RecyclerView.ViewHolder>(
    QuickAccessItemDiffCallback()
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as QuickAccessViewHolder) {
            // Ends the lifetime from this holder's previous bind first, so an image load started
            // for a recycled item cannot land in this view.
            lifetime?.terminate()
            val iconWrapper = getItem(position)
            // Because it is nested, the load also stops when the item's own lifetime ends, not
            // only on rebind.
            val source = iconWrapper.lifetime.makeNested()
            lifetime = source
            with(itemView as AvatarView) {
                showRipplesOnTouch = true
                val image = ImageType.ChatIconImage(this, iconWrapper.icon.icon, UserMarker.NONE, 48)
                imageLoader.loadImage(source, image)
                setOnClickListener { onItemClick(iconWrapper.icon) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuickAccessViewHolder(parent.context)
    }

    class QuickAccessViewHolder(context: Context) : RecyclerView.ViewHolder(
        AvatarView(context).apply {
            /**
             * Height comes from the dimension resource and width copies it, so the view is square
             * whatever the wrap-content defaults say.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                height = context.resources.getDimensionPixelSize(R.dimen.image_size_m)
                width = height
            }
            context.resources.getDimensionPixelSize(R.dimen.padding_8).let { padding ->
                setPadding(padding, padding, padding, padding)
            }
        }
    ) {
        // Null until the first bind; afterwards it holds the lifetime of the image load currently
        // shown in this view.
        var lifetime: LifetimeSource? = null
    }
}
