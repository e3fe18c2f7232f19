/*
 * Shows the selected contacts as removable chips in a flex chip group inside a scroll view.
 * setData reconciles the chips with the given selection by id. Chips whose item is no longer
 * selected are removed, and new selections get a newly inflated chip. Each chip carries its item
 * in its tag, which later calls use for matching.
 */
package circlet.android.ui.contactList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import circlet.android.runtime.utils.hideWhenEmpty
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import com.google.android.flexbox.FlexboxLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SearchChipGroupBinding
import libraries.coroutines.extra.Lifetime

class SearchChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflating with this as root attaches the layout to the view, so bind can find its children
     * on this.
     */
    val binding: SearchChipGroupBinding = let {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.search_chip_group, this)
        SearchChipGroupBinding.bind(this)
    }

    init {
        binding.chipGroup.hideWhenEmpty()
    }

    /**
     * Chips already present are matched by id only and are not refreshed, so a changed title or
     * avatar on an existing selection is not shown.
     */
    fun setData(imageLoader: ImageLoader, selectedItems: List<ContactListContract.ContactListItem.Data>, removeFromSelection: (View) -> Unit, lifetime: Lifetime) {
        val chipGroup = binding.chipGroup
        for (childView in chipGroup.children.toList()) {
            // Every child must carry a Data tag, which holds while only setData adds chips.
            val member = childView.tag as ContactListContract.ContactListItem.Data
            // find returns null only when the chip's id is no longer selected, and only then does
            // the elvis branch remove the view.
            selectedItems.find { it.id == member.id } ?: chipGroup.removeView(childView)
        }
        for (selectedItem in selectedItems) {
            // Matches against the children left after the removal pass, so a selection already
            // shown is skipped.
            val existingChipView = chipGroup.children.find { (it.tag as ContactListContract.ContactListItem.Data).id == selectedItem.id }
            if (existingChipView == null) {
                val context = chipGroup.context
                // Inflated against the chip group without attaching, so the chip is added once
                // below with explicit params.
                val labelView = LayoutInflater.from(context).inflate(R.layout.search_chip, chipGroup, false)
                val text = labelView.findViewById<TextView>(R.id.label)
                text.text = selectedItem.title
                if (selectedItem.memberProfile != null) {
                    labelView.findViewById<ImageView>(R.id.avatar)
                        .also {
                            imageLoader.loadImage(
                                lifetime,
                                ImageType.ChipAvatarImage(it, selectedItem.memberProfile)
                            )
                        }
                } else {
                    // Without a member profile no avatar image is loaded, and the avatar view is
                    // hidden.
                    labelView.findViewById<ImageView>(R.id.avatar).visibility = View.GONE
                }
                // The click callback receives the chip view, whose tag identifies the item to
                // remove.
                labelView.setOnClickListener { removeFromSelection(it) }
                // Every chip gets the same fixed width from resources, and its height wraps the
                // content.
                val width = context.resources.getDimension(R.dimen.search_chip_width)
                val layoutParams = FlexboxLayout.LayoutParams(width.toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin = context.resources.getDimension(R.dimen.grid_single).toInt()
                layoutParams.setMargins(margin, margin, margin, margin)
                // The tag is set before the chip is added, so the next setData call can match or
                // remove it.
                labelView.tag = selectedItem
                elevation(labelView)
                chipGroup.addView(labelView, layoutParams)
                // Posted so the scroll runs after the new chip has been laid out, bringing the
                // latest chip into view.
                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        }
    }

    private fun elevation(v: View) {
        v.elevation = resources.getDimension(R.dimen.conversation_file_elevation)
    }
}
