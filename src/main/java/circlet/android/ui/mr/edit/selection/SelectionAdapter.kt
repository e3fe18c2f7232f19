/*
 * Shows selection elements in a list that diffs updates by stable key, and binds each row as a
 * reviewer, author or branch. Each bind first terminates the holder's previous lifetime and resets
 * the checkbox and checkmark state. It then fills in the name and either an avatar, loaded under a
 * new nested lifetime, or a tinted branch icon. Tapping a row passes its element to the callback
 * given to the constructor.
 */
package circlet.android.ui.mr.edit.selection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

internal class SelectionAdapter(
    private val onElementSelected: (SelectionContract.Element) -> Unit
) : ListAdapter<SelectionContract.Element, RecyclerView.ViewHolder>(ReviewerSelectionDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ReviewerSelectionViewHolder
        // Rows are recycled, so the avatar load started for the previous item is stopped here;
        // otherwise a slow load could draw the old avatar into this row.
        viewHolder.boundLifetime?.terminate()

        val item = getItem(position)
        viewHolder.itemView.apply {
            setSingleClickListener { onElementSelected(item) }
        }

        viewHolder.binding.apply {
            val context = viewHolder.itemView.context
            // The listener is cleared before isChecked is set, so resetting a recycled checkbox
            // cannot fire a listener left over from earlier use.
            selectedItemCheckbox.setOnCheckedChangeListener(null)

            selectedItemCheckbox.isChecked = false
            selectedItemCheckbox.visibility = View.GONE

            // Selection shows only as the checkmark; the checkbox stays hidden and unchecked for
            // every element.
            selectedItemCheckmark.visibility = if (!item.isSelected) View.GONE else View.VISIBLE

            subtitle.layoutParams = subtitle.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val isReviewer = item is SelectionContract.Element.Reviewer
            when {
                isReviewer -> {
                    item.let {
                        subtitle.text = it.name

                        searchItemProfile.show()
                        searchItemIcon.hide()

                        // Kept on the holder so the next bind can terminate it and stop this load.
                        viewHolder.boundLifetime = it.lifetime.makeNested().also { lt ->
                            it.imageLoader.loadImage(lt, ImageType.SimpleAvatarImage(searchItemProfile, it.profile))
                        }
                    }
                }
                item is SelectionContract.Element.Author -> {
                    item.let {
                        subtitle.text = it.name

                        searchItemProfile.show()
                        searchItemIcon.hide()

                        viewHolder.boundLifetime = it.lifetime.makeNested().also { lt ->
                            it.imageLoader.loadImage(lt, ImageType.SimpleAvatarImage(searchItemProfile, it.profile))
                        }
                    }
                }
                // Branches set no new boundLifetime, since a static icon resource has nothing to
                // cancel.
                item is SelectionContract.Element.Branch -> {
                    subtitle.text = item.name
                    searchItemProfile.hide()
                    searchItemIcon.show()
                    searchItemIcon.setImageResource(R.drawable.ic_gitbranch_16_vector)
                    searchItemIcon.setImageTint(R.color.colorPrimary)
                }
            }
            separator.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewerSelectionViewHolder(parent.context)
    }
}
