/*
 * Compares sticker lines for DiffUtil with data-class equality in both checks, so a line whose
 * fields change, lifetime and image loader included, counts as a new item, not an update.
 */
package circlet.android.ui.chat.stickerSelector

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil

@StabilityInferred(parameters = 0)
class StickerSelectorItemDiffCallback : DiffUtil.ItemCallback<StickerSelectorContract.StickerLine>() {
    override fun areItemsTheSame(
        oldItem: StickerSelectorContract.StickerLine,
        newItem: StickerSelectorContract.StickerLine
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: StickerSelectorContract.StickerLine,
        newItem: StickerSelectorContract.StickerLine
    ): Boolean {
        return oldItem == newItem
    }
}
