/*
 * Shows sticker lines in a RecyclerView: header lines show a section name, and data lines become a
 * horizontal row of sticker images rebuilt on every bind. getItemViewType turns each line into an
 * ItemViewType ordinal, onCreateViewHolder turns that ordinal back into a holder, and
 * onBindViewHolder fills it. Each data holder keeps a lifetime nested in its line's lifetime and
 * terminates it before the next bind, ending image loads started for the old line. A sticker click
 * hands that sticker's ref to onStickerClick.
 */
package circlet.android.ui.chat.stickerSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.contactList.ContactHeader
import circlet.platform.api.Ref
import circlet.stickers.api.Sticker

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ListItemHeaderBinding

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

@StabilityInferred(parameters = 0)
class StickerSelectorAdapter(
    internal val onStickerClick: (Ref<Sticker>) -> Unit
) : ListAdapter<StickerSelectorContract.StickerLine, RecyclerView.ViewHolder>(StickerSelectorItemDiffCallback()) {

    sealed class StickerSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set only when a data line is bound; header holders keep null.
         */
        var lifetime: LifetimeSource? = null

        class Header(
            context: Context
        ) : StickerSelectorViewHolder(
            itemView = ContactHeader(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        ) {
            // ContactHeader's first child is taken as the header TextView and wrapped so that
            // countText can be set; a missing child throws.
            val binding = ((itemView as ViewGroup).getChildAt(0) ?: throw NullPointerException("rootView"))
                .let { it as TextView }
                .let { ListItemHeaderBinding(it, it) }
        }

        class Data(
            context: Context,
        ) : StickerSelectorViewHolder(
            itemView = StickerSelectorData(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
    }

    /**
     * Adapter view types are the constants' ordinals, HEADER 0 and DATA 1, and onCreateViewHolder
     * indexes values() with them.
     */
    enum class ItemViewType(viewType: Int) {
        HEADER(0), DATA(1);
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is StickerSelectorContract.StickerLine.Header -> ItemViewType.HEADER
            is StickerSelectorContract.StickerLine.Data -> ItemViewType.DATA
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.HEADER -> StickerSelectorViewHolder.Header(parent.context)
            ItemViewType.DATA -> StickerSelectorViewHolder.Data(parent.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StickerSelectorViewHolder).lifetime?.terminate()
        when (val item = getItem(position)) {
            is StickerSelectorContract.StickerLine.Header -> {
                (holder as StickerSelectorViewHolder.Header).binding.countText.text = item.name
            }
            is StickerSelectorContract.StickerLine.Data -> {
                // Data holders wrap StickerSelectorData, a horizontal LinearLayout; linePadding
                // sets only its left padding, in pixels.
                val data = holder.itemView as LinearLayout
                data.setPadding(
                    item.linePadding,
                    0,
                    0,
                    0
                )
                // A recycled row may still hold image views from its previous line, so they are
                // cleared before this line's stickers are added.
                data.removeAllViews()

                val stickerSize = data.resources.getDimensionPixelSize(R.dimen.sticker_size)

                val lt = item.lifetime.makeNested()
                holder.lifetime = lt

                // Each sticker gets a freshly inflated square ImageView of sticker_size with
                // sticker_padding on all sides; its image loads under lt, which ends when the
                // holder is rebound.
                for (sticker in item.stickers) {
                    val stickerImageView =
                        LayoutInflater.from(data.context)
                            .inflate(R.layout.item_sticker, null, false) as ImageView
                    val padding = data.resources.getDimensionPixelSize(R.dimen.sticker_padding)
                    stickerImageView.setPadding(padding, padding, padding, padding)
                    stickerImageView.layoutParams = LinearLayout.LayoutParams(
                        stickerSize, stickerSize
                    )

                    item.imageLoader.loadImage(
                        lt,
                        ImageType.StickerImage(stickerImageView, sticker.sticker)
                    )
                    stickerImageView.setOnClickListener {
                        onStickerClick(sticker.stickerRef)
                    }
                    data.addView(stickerImageView)
                }
            }
        }
    }
}
