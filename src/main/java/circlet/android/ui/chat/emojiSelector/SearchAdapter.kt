/*
 * Shows emoji search results as rows with a title and an optional image, and reports taps through
 * onItemClick. Rows are diffed by title alone, so results with the same title count as one item.
 * Each bind first attaches the adapter-wide lifetime to the holder, then loads the image under the
 * holder's lifetime source.
 */
package circlet.android.ui.chat.emojiSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

class SearchAdapter<T>(
    val imageLoader: ImageLoader,
    val lifetime: Lifetime,
    val onItemClick: (SearchItemData<T>) -> Unit
) : ListAdapter<SearchItemData<T>, SearchAdapter.VH<T>>(Diff()) {
    /**
     * Identity and contents both compare only the title, so an item whose data or image changes
     * but keeps its title is not redrawn.
     */
    class Diff<T> : DiffUtil.ItemCallback<SearchItemData<T>>() {

        override fun areItemsTheSame(old: SearchItemData<T>, new: SearchItemData<T>): Boolean {
            return old.title == new.title
        }

        override fun areContentsTheSame(old: SearchItemData<T>, new: SearchItemData<T>): Boolean {
            return old.title == new.title
        }
    }

    override fun onBindViewHolder(holder: VH<T>, position: Int) {
        // Binding the lifetime first gives the holder the lifetimeSource that the image load below
        // depends on.
        holder.bindLifetime(lifetime)

        val data = getItem(position)

        holder.title.text = data.title

        // When lifetimeSource is null, the image is neither hidden nor loaded, so it keeps
        // whatever the recycled view last showed.
        holder.lifetimeSource?.let { lt ->
            val image = holder.image
            // The item chooses its image from the target view. A null result means there is no
            // image, and the view is removed from the layout.
            val imageType: ImageType? = data.getImageType(image)
            if (imageType == null) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                holder.imageLoader.loadImage(lt, imageType)
            }
        }
        // The listener captures this position's data and is replaced on every rebind.
        holder.itemView.setOnClickListener { onItemClick(data) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<T> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_searched_emoji, parent, false)
        return VH(imageLoader, view)
    }

    /**
     * The holder keeps the adapter's image loader, so the image load in bind goes through the
     * holder.
     */
    class VH<T>(val imageLoader: ImageLoader, view: View) : LifetimeVh(view) {
        val image: ImageView = itemView.findViewById(R.id.imageView)
        val title: TextView = itemView.findViewById(R.id.titleView)
    }
}
