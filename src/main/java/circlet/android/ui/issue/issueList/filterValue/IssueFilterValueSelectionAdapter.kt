/*
 * Binds a list of filter values to rows that the user can select. Rows show a checkbox when the
 * filter takes several values, or a checkmark on a highlighted row when it takes one. Status
 * elements get their own view type, built with a start margin and a rounded tag behind the
 * subtitle. Other elements share the plain layout. A row click or checkbox change flips the row's
 * local flag and reports it through onSelected or onDeselected, and the list is left as it is.
 * Avatar and project image loads run under a nested lifetime kept on the holder, which is ended at
 * the start of each rebind.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.getTintedDrawable
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setTextPadding
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.setStartMargin
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.issue.issueList.Element
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.SubscriberIssueFilterVm
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

/**
 * Both callbacks receive the FilterValue captured at bind time, so its isSelected holds the state
 * before the click, not after it.
 */
@StabilityInferred(parameters = 0)
class IssueFilterValueSelectionAdapter(
    val onSelected: (IssueFilterValueSelectionContract.FilterValue) -> Unit,
    val onDeselected: (IssueFilterValueSelectionContract.FilterValue) -> Unit,
) : ListAdapter<IssueFilterValueSelectionContract.FilterValue, RecyclerView.ViewHolder>(IssueElementSelectionDiffCallback()) {

    /**
     * The ordinals of these entries serve as RecyclerView view type ints, and onCreateViewHolder
     * turns them back into entries with values()[viewType].
     */
    enum class FilterValueViewType {
        ELEMENT, STATUS
    }

    override fun getItemViewType(position: Int): Int {
        // Only Element.Status maps to STATUS, while every other element, including date ranges and
        // custom fields, uses ELEMENT.
        return if (getItem(position).element is Element.Status) {
            FilterValueViewType.STATUS.ordinal
        } else {
            FilterValueViewType.ELEMENT.ordinal
        }
    }

    /**
     * The cast holds for both view types, since onCreateViewHolder builds this holder class for
     * each.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = (holder as IssueFilterValueSelectionViewHolder.Element).run {
        // Ends any image load started for the item this holder showed before, so a late result
        // cannot land on the reused row.
        lifetime?.terminate()

        val filterValue = getItem(position)
        // Mutable selection state owned by this binding. Clicks change it without touching the
        // adapter's list, so it can differ from getItem(position) until the caller submits new
        // items.
        var item = filterValue.isSelected
        val nullSubtitle = itemView.context.getString(R.string.edit_issue_not_set)

        // Reports first and then syncs the checkbox. After a row click, the checkbox listener sees
        // isChecked equal to item and does nothing, so the value is reported once.
        fun handleCheckChanged() {
            if (item) onSelected(filterValue) else onDeselected(filterValue)
            binding.selectedItemCheckbox.isChecked = item
        }

        itemView.setSingleClickListener {
            item = !item
            handleCheckChanged()
        }

        binding.searchItemIcon.show()
        binding.searchItemProfile.hide()
        binding.selectedItemCheckbox.run {
            // Removing the listener left from a previous binding stops it from firing on this
            // recycled row when isChecked is set below.
            setOnCheckedChangeListener(null)
            isChecked = item
            isVisible = filterValue.multiValued
        }
        // The checkmark appears only in single-value mode when the row is selected. Multi-value
        // rows rely on the checkbox alone.
        binding.selectedItemCheckmark.isVisible = !filterValue.multiValued && item

        // Attached only after isChecked is set. A change that matches the local state (the one that
        // handleCheckChanged makes after a row click) is ignored, so a click toggles the value once.
        binding.selectedItemCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != item) {
                item = isChecked
                handleCheckChanged()
            }
        }

        // The background is cleared when the row is not highlighted, because a reused holder may
        // still carry the highlight from an earlier item.
        if (item && !filterValue.multiValued) {
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary_light))
        } else {
            binding.root.background = null
        }

        binding.subtitle.layoutParams = binding.subtitle.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val itemField = filterValue.element
        // Falls back to the edit_issue_not_set text when the element has no subtitle.
        binding.subtitle.text = itemField.subtitle ?: nullSubtitle
        binding.subtitle.setTextColorRes(R.color.secondary_text)
        // Hidden by default. Only the unassigned, nobody and null-profile rows show the separator
        // again below.
        binding.separator.hide()
        binding.searchItemIcon.apply {
            when (itemField) {
                is Element.Status -> {
                    // Replaces the secondary_text color set above with the status color, and tints
                    // the rounded tag background that onCreateViewHolder gave status rows.
                    binding.subtitle.setTextColor(itemField.color)
                    binding.subtitle.backgroundTintList = ColorStateList.valueOf(itemField.color)
                    hide()
                }
                is Element.Tag -> {
                    setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_tag_16, R.color.secondary_text) })
                }
                is Element.TeamCustomField -> {
                    setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_team_customfield_16, R.color.secondary_text) })
                }
                is Element.LocationCustomField -> {
                    setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_location_customfield_16, R.color.secondary_text) })
                }
                is Element.BoardSprint -> {
                    setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_boards_20, R.color.secondary_text) })
                }
                is Element.ProjectCustomField -> {
                    // The nested lifetime is stored on the holder, so the terminate call at the
                    // next bind cancels this project image load.
                    val source = itemField.lifetime.makeNested()
                    lifetime = source
                    with(IssueViewUtils) { loadProjectImage(itemField.project, source, itemField.imageLoader) }
                }

                is Element.DocumentCustomField -> {
                    setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_document_customfield_16, R.color.secondary_text) })
                }
                is Element.ProfileCustomField -> {
                    binding.searchItemProfile.show()
                    hide()
                    val profile = itemField.profile
                    // A null profile gets the unassigned icon and a separator instead of an avatar
                    // load.
                    if (profile == null) {
                        binding.separator.show()
                        binding.searchItemProfile.setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_unassigned_20, R.color.icons_regular_fill) })
                    } else {
                        val source = itemField.lifetime.makeNested()
                        lifetime = source
                        itemField.imageLoader.loadImage(source, ImageType.SimpleAvatarImage(binding.searchItemProfile, profile))
                    }
                }
                is Element.Member -> {
                    binding.searchItemProfile.show()
                    hide()
                    // Compared by equality against the two sentinel profiles, which both get the
                    // same unassigned icon and separator. Any other profile loads its avatar.
                    when (itemField.profile) {
                        AssigneeIssueFilterVm.unassignedProfile -> {
                            binding.searchItemProfile.setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_unassigned_20, R.color.icons_regular_fill) })
                            binding.separator.show()
                        }
                        SubscriberIssueFilterVm.nobody -> {
                            binding.searchItemProfile.setImageDrawable(itemView.context.let { getTintedDrawable(it, R.drawable.ic_unassigned_20, R.color.icons_regular_fill) })
                            binding.separator.show()
                        }
                        else -> {
                            val source = itemField.lifetime.makeNested()
                            lifetime = source
                            itemField.imageLoader.loadImage(source, ImageType.SimpleAvatarImage(binding.searchItemProfile, itemField.profile))
                        }
                    }

                }
                is Element.DateRange,
                is Element.CustomField -> {
                    // These elements show no icon at all.
                    isVisible = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // viewType comes from getItemViewType as an ordinal. An int outside the enum's range would
        // throw here.
        return when (FilterValueViewType.values()[viewType]) {
            FilterValueViewType.ELEMENT -> {
                IssueFilterValueSelectionViewHolder.Element(context)
            }
            FilterValueViewType.STATUS -> {
                IssueFilterValueSelectionViewHolder.Element(context).apply {
                    // The same padding_xxl size serves as both the row's start margin and the
                    // subtitle's text padding.
                    val margin = context.resources.getDimensionPixelSize(R.dimen.padding_xxl)
                    itemView.setStartMargin(margin)
                    binding.subtitle.apply {
                        maxLines = 1
                        setTextPadding(margin)
                        setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        setBackgroundResource(R.drawable.shape_rounded_tag)
                    }
                }
            }
        }
    }
}
