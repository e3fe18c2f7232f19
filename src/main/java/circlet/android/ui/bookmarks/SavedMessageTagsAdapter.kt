/*
 * Shows saved-message tags in a list, each row following its tag's live data. The name and icon
 * are tinted with the tag color, and the row shows either a checkbox or an edit button depending
 * on editMode. Checkbox toggles and edit clicks go through small listener classes back to the
 * constructor callbacks. Rows are diffed by id, and each row's observation is tied to the item's
 * lifetime held by the view holder.
 */
package circlet.android.ui.bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.LifetimeVh
import circlet.android.ui.chat.ChatContract

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ItemSavedMessageTagBinding
import runtime.reactive.filterNotNull

/**
 * selectedTags is only read while a row is bound, so checked states come from the list passed at
 * construction.
 */
class SavedMessageTagsAdapter(
    val selectedTags: List<String>,
    val onTagChecked: (Boolean, ChatContract.SavedMessageTag.Data) -> Unit,
    val onTagEdit: (ChatContract.SavedMessageTag.Data) -> Unit
) : ListAdapter<ChatContract.SavedMessageTag, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Read only during binding, so a change shows on a row when it is next bound or when its data
     * emits again.
     */
    var editMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return VH(ItemSavedMessageTagBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH

        val item = getItem(position)
        // Binding the holder to the item's lifetime gives the observation below a lifetime to run
        // under, which is why vh.lifetime is asserted non-null there.
        vh.bindLifetime(item.lifetime)

        item.property.filterNotNull().observe({ data ->
            // Detach the listener so setting the checked state below does not report a change
            vh.binding.tagCheckbox.setOnCheckedChangeListener(null)
            with(vh.binding) {
                tag.text = data.name
                val color = data.intColor
                tag.setTextColor(color)
                val context = root.context

                val bgDrawable = ContextCompat.getDrawable(context, R.drawable.shape_tag)?.also {
                    it.setTint(color)
                    // Alpha 25 out of 255 gives a faint tinted background behind the fully colored
                    // text.
                    it.alpha = 25
                }
                val iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_resume_tag_status)?.also {
                    it.setTint(color)
                }
                tag.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                tag.background = bgDrawable

                tagCheckbox.isChecked = selectedTags.any { it == item.id }
                if (editMode) {
                    tagCheckbox.visibility = View.GONE
                    edit.visibility = View.VISIBLE
                    edit.setOnClickListener(TagEditClickListener(this@SavedMessageTagsAdapter, data))
                } else {
                    tagCheckbox.visibility = View.VISIBLE
                    edit.visibility = View.GONE
                }

                // Attached last, after isChecked is set, so only the user's toggles reach
                // onTagChecked.
                tagCheckbox.setOnCheckedChangeListener(TagCheckedChangeListener(this@SavedMessageTagsAdapter, data))
            }
        }, vh.lifetime!!)
    }

    class DiffCallback : DiffUtil.ItemCallback<ChatContract.SavedMessageTag>() {
        override fun areItemsTheSame(
            oldItem: ChatContract.SavedMessageTag,
            newItem: ChatContract.SavedMessageTag
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ChatContract.SavedMessageTag,
            newItem: ChatContract.SavedMessageTag
        ): Boolean = oldItem == newItem
    }

    class VH(val binding: ItemSavedMessageTagBinding) : LifetimeVh(binding.root)
}
