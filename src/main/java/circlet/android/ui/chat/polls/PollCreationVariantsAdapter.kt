/*
 * Shows the answer options of a poll being drafted in a RecyclerView, with one PollVariantsView
 * per Variant. Each bind puts the variant's text into the input and installs a TextWatcher that
 * writes every edit back into that same Variant object, so the list objects themselves hold the
 * typed text. Both submitList overloads also store the submitted list in variants, and moveItem
 * copies, reorders and resubmits that list for drag-and-drop. Focus and remove events go back to
 * the owner through the onFocus and onRemoveVariant callbacks.
 */
package circlet.android.ui.chat.polls

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.databinding.NewPollVariantItemBinding

class PollCreationVariantsAdapter(
    val onFocus: () -> Unit,
    val onRemoveVariant: (PollCreationContract.Variant) -> Unit,
) : ListAdapter<PollCreationContract.Variant, RecyclerView.ViewHolder>(ProjectWidgetSettingsDiffCallback()) {

    /**
     * Mirrors the list most recently submitted; a null submission is stored as an empty list, so
     * moveItem always has a list to copy.
     */
    var variants: List<PollCreationContract.Variant> = emptyList()

    override fun submitList(list: MutableList<PollCreationContract.Variant>?) {
        variants = list ?: emptyList()
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PollVariantsViewHolder
        val variant = getItem(position)

        val binding = viewHolder.binding
        binding.apply {
            input.setText(variant.value)
            input.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus() }
            // a recycled holder still carries the watcher of its previous item
            viewHolder.textWatcher?.let { input.removeTextChangedListener(it) }

            // The watcher captures this bind's variant, so typing changes that object in place
            // without submitting a new list; keeping it on the holder lets the next bind detach
            // it.
            viewHolder.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    variant.value = text?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {}
            }.also { input.addTextChangedListener(it) }

            input.isEnabled = variant.removable
            removeButton.isVisible = variant.editable
            removeButton.setSingleClickListener {
                binding.input.clearFocus()
                onRemoveVariant(variant)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PollVariantsViewHolder(parent.context)
    }

    override fun submitList(list: MutableList<PollCreationContract.Variant>?, commitCallback: Runnable?) {
        variants = list ?: emptyList()
        super.submitList(list, commitCallback)
    }

    /**
     * Moves one variant to the position it was dragged to and submits the reordered list, so
     * variants keeps the order the user sees.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val list = variants.toMutableList()
        // removeAt returns the removed element, which is reinserted at the target index; for [A,
        // B, C] with moveItem(0, 2), removing A leaves [B, C] and inserting at 2 gives [B, C, A].
        // An index outside the list throws IndexOutOfBoundsException.
        list.add(toPosition, list.removeAt(fromPosition))
        submitList(list)
    }

    class PollVariantsViewHolder(context: Context) : RecyclerView.ViewHolder(
        PollVariantsView(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    ) {
        // bind fails at construction if the PollVariantsView hierarchy lacks the views
        // NewPollVariantItemBinding requires.
        val binding = NewPollVariantItemBinding.bind(itemView)
        // Stays null until the first bind, when there is nothing to remove.
        var textWatcher: TextWatcher? = null
    }
}
