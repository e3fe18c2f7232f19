/*
 * Shows a profile as one RecyclerView list of mixed rows, each row type drawn by its own view
 * holder. getItemViewType turns each item's class into an ItemViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into the matching holder. onBindViewHolder first
 * picks a card background shape from the row's neighbours, then fills the holder from the item.
 * Calendar date picks go to the shared presenter as actions, observed under the shared lifecycle
 * owner, while absence rows keep a per-holder lifetime that is replaced on every bind.
 */
package circlet.android.ui.profile.profileScreen

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.utils.attachments.FragmentClickListener
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.runtime.utils.setTopMargin
import circlet.android.ui.dashboard.bind
import circlet.android.ui.dashboard.bindAbsence
import circlet.android.ui.documents.all.ClickActionListener
import circlet.android.ui.profile.profileScreen.ProfileContract.ProfileListItem
import circlet.platform.api.toKotlinXDate

import com.jetbrains.space.R

import libraries.coroutines.extra.makeNested

/**
 * Diffing between submitted lists is done by ProfileItemDiffCallback; presenter receives calendar
 * actions and lifecycleOwner scopes the calendar observers.
 */
class ProfileItemsAdapter(
    private val presenter: ProfilePresenter,
    private val lifecycleOwner: LifecycleOwner
) :
    ListAdapter<ProfileContract.ProfileListItem, RecyclerView.ViewHolder>(
        ProfileItemDiffCallback()
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // viewType is always an ordinal produced by getItemViewType, so indexing values() maps it
        // straight back to the enum entry.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.SEPARATOR -> ProfileItemViewHolder.Separator(context)
            ItemViewType.ROLE -> ProfileItemViewHolder.Role(context)
            ItemViewType.LOCATION -> ProfileItemViewHolder.Location(context)
            ItemViewType.CONTACT -> ProfileItemViewHolder.Contact(context)
            ItemViewType.CALENDAR -> ProfileItemViewHolder.Calendar(context)
            ItemViewType.WORKING_HOURS -> ProfileItemViewHolder.WorkingHours(context)
            ItemViewType.ABOUT -> ProfileItemViewHolder.About(context)
            ItemViewType.BIRTHDAY -> ProfileItemViewHolder.Birthday(context)
            ItemViewType.CUSTOMFIELD -> ProfileItemViewHolder.CustomField(context)
            ItemViewType.ABSENCE -> ProfileItemViewHolder.Absence(context)
            // The meeting holder takes the parent cast to RecyclerView rather than a context, so
            // this adapter must only be attached to a RecyclerView.
            ItemViewType.MEETING -> ProfileItemViewHolder.Meeting(parent as RecyclerView)
            ItemViewType.LANGUAGE -> ProfileItemViewHolder.Language(context)
            ItemViewType.MEETING_EMPTY -> ProfileItemViewHolder.MeetingEmptyState(
                context
            )
            ItemViewType.HEADER_NO_BG -> ProfileItemViewHolder.Header(context)
            // Both header kinds share one holder class; onBindViewHolder tells them apart by the
            // item type.
            ItemViewType.HEADER -> ProfileItemViewHolder.Header(context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder is a ProfileItemViewHolder subtype, so this
        // cast smart-casts holder for the when below.
        holder as ProfileItemViewHolder
        val item = getItem(position)
        val itemView = holder.itemView
        if (hasCardBackground(position)) {
            // The card shape depends on whether the neighbouring items also sit on a card
            itemView.setBackgroundResource(
                when {
                    // Example: for items [HeaderNoBg, Role, Location, Calendar], position 1 has no
                    // card above and a card below, so it gets the top shape; position 2 has a card
                    // above and none below, so it gets the bottom shape. The position == itemCount
                    // - 1 checks come first so hasCardBackground(position + 1) is never called
                    // past the end.
                    position == 0 && (position == itemCount - 1 || !hasCardBackground(position + 1)) -> R.drawable.profile_whole_item_bg
                    position != 0 && (
                            (!hasCardBackground(position - 1) && position == itemCount - 1) || (!hasCardBackground(position - 1) && !hasCardBackground(
                                position + 1
                            ))
                            ) -> R.drawable.profile_whole_item_bg
                    // Only reached when the row above is also a card, so this row continues a
                    // group as its middle or its bottom.
                    position != 0 && hasCardBackground(position - 1) ->
                        if (position == itemCount - 1 || !hasCardBackground(position + 1)) R.drawable.profile_bottom_item_bg
                        else R.drawable.profile_middle_item_bg
                    else -> R.drawable.profile_top_item_bg
                }
            )
            itemView.elevation = itemView.resources
                .getDimensionPixelSize(R.dimen.profile_item_elevation)
                .toFloat()
        } else {
            // Holders are recycled, so elevation and background from an earlier card row must be
            // cleared here.
            itemView.elevation = 0f
            itemView.background = null
        }
        when (holder) {
            is ProfileItemViewHolder.Separator -> Unit
            is ProfileItemViewHolder.Role -> {
                item as ProfileListItem.Role
                holder.binding.run {
                    nameText.text = item.name
                    teamNameText.text = item.teamName
                    rootLayout.apply {
                        // This listener is replaced below when a description and a secondary click
                        // are present; otherwise it stays as set here.
                        setOnClickListener(FragmentClickListener(8))
                        if (item.description.isNullOrBlank()) {
                            // Visibility is set in both branches so a recycled holder never keeps
                            // the state from its previous item.
                            isGone = true
                        } else {
                            isVisible = true
                            descriptionText.text = item.description
                            item.onSecondaryClick?.let {
                                setOnClickListener(ClickActionListener(it, 2))
                            }
                        }
                    }
                    // The numeric argument is passed through as given; each row kind below passes
                    // its own value.
                    secondaryButton.setOnClickListener(ProfileItemClickListener(item, 0))
                    icon.run {
                        setImageResource(item.iconRes)
                        setImageTint(R.color.focusedElementColor)
                    }
                }
            }
            is ProfileItemViewHolder.Location -> {
                item as ProfileListItem.Location
                holder.binding.run {
                    locationText.text = item.text
                    itemView.setOnClickListener(ProfileItemClickListener(item, 1))
                    icon.run {
                        setImageResource(item.iconRes)
                        setImageTint(R.color.focusedElementColor)
                    }
                }
            }
            is ProfileItemViewHolder.Contact -> {
                item as ProfileListItem.Contact
                holder.binding.run {
                    contactText.text = item.text
                    itemView.setOnClickListener(ProfileItemClickListener(item, 2))
                    contactIcon.run {
                        // Forced visible on each bind so a recycled holder always shows the icon.
                        isVisible = true
                        setImageResource(item.iconRes)
                        setImageTint(R.color.focusedElementColor)
                    }
                    actionButton.setOnClickListener(ProfileItemClickListener(item, 3))
                }
            }
            is ProfileItemViewHolder.WorkingHours -> {
                item as ProfileListItem.WorkingHours
                holder.binding.run {
                    scheduleText.text = item.schedule
                }
            }
            is ProfileItemViewHolder.Calendar -> {
                item as ProfileListItem.Calendar
                holder.binding.run {
                    calendar.setRange(startDate = item.startDate, endDate = item.endDate)
                    // Observers from earlier binds of this holder are removed first; without this
                    // each rebind would add another observer and send repeated ChangeCalendarDate
                    // actions.
                    calendar.liveDataSelectedDay.removeObservers(lifecycleOwner)
                    calendar.liveDataSelectedDay.observe(lifecycleOwner, Observer {
                        // Only non-null selections with a localDate are forwarded, converted to a
                        // kotlinx date for the presenter.
                        it
                            ?.localDate?.apply {
                                presenter.executeAction(
                                    ProfileContract.Action.ChangeCalendarDate(toKotlinXDate())
                                )
                            }
                    })
                }
            }
            is ProfileItemViewHolder.About -> {
                item as ProfileListItem.About
                holder.binding.run {
                    item.parser.setMarkdownText(about, item.markdown)
                }
            }
            is ProfileItemViewHolder.Birthday -> {
                item as ProfileListItem.Birthday
                holder.binding.run {
                    nameText.text = itemView.context.resources.getString(R.string.profile_screen_birthday)
                    valueText.text = item.text
                }
            }
            is ProfileItemViewHolder.CustomField -> {
                item as ProfileListItem.CustomField
                holder.binding.run {
                    nameText.text = item.name
                    valueText.text = item.value
                }
            }
            is ProfileItemViewHolder.Absence -> {
                item as ProfileListItem.Absence
                // The previous nested lifetime is ended before the holder is rebound, so bindings
                // made for an earlier absence stop updating these views.
                holder.lifetime?.terminate()
                // The new lifetime is nested in the item's view model lifetime, so it also ends
                // when that view model's lifetime ends.
                holder.lifetime = item.vm.lifetime.makeNested()
                // holder.lifetime is non-null here because it was assigned on the line above.
                bindAbsence(holder.binding.absenceLayout, item.vm, holder.lifetime!!)

                if (item.onClick != null) {
                    itemView.isClickable = true
                    itemView.setOnClickListener(ClickActionListener(item.onClick, 3))
                } else {
                    // A recycled holder may carry a listener from a clickable absence, so
                    // clickability is turned off explicitly.
                    itemView.isClickable = false
                }
            }
            is ProfileItemViewHolder.Meeting -> {
                item as ProfileListItem.Meeting
                // Enabled state and time visibility are restored on every bind before the shared
                // bind helper fills the meeting layout.
                itemView.isEnabled = true
                holder.binding.run {
                    meetingLayout.time.isVisible = true
                    bind(itemView, item.vm, meetingLayout)
                    itemView.setOnClickListener(ProfileItemClickListener(item, 4))
                }
            }
            is ProfileItemViewHolder.MeetingEmptyState -> {
                // The empty state shows static content only, so nothing from the item is bound.
                item as ProfileListItem.MeetingEmptyState
            }
            is ProfileItemViewHolder.Language -> {
                item as ProfileListItem.Language
                holder.binding.run {
                    // The plural form follows item.size, e.g. a size of 1 and a size of 3 can pick
                    // different label forms.
                    nameText.text = itemView.context.resources
                        .getQuantityString(R.plurals.profile_screen_languages, item.size)
                    valueText.text = item.text
                }
            }
            is ProfileItemViewHolder.Header -> {
                // The two header kinds differ only in text colour and top margin; any other item
                // type leaves the header unchanged.
                when (item) {
                    is ProfileListItem.Header -> {
                        holder.binding.headerText.run {
                            text = item.text
                            setTextColorRes(R.color.secondaryLabelColor)
                            setTopMargin(resources.getDimensionPixelOffset(R.dimen.standard_padding_8))
                        }
                    }
                    is ProfileListItem.HeaderNoBg -> {
                        holder.binding.headerText.run {
                            text = item.text
                            setTextColorRes(R.color.focusedElementColor)
                            setTopMargin(resources.getDimensionPixelOffset(R.dimen.standard_padding_16))
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Each ProfileListItem class maps to exactly one ItemViewType, and this ordinal is what
     * onCreateViewHolder decodes.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ProfileListItem.Separator -> ItemViewType.SEPARATOR.ordinal
            is ProfileListItem.Role -> ItemViewType.ROLE.ordinal
            is ProfileListItem.Location -> ItemViewType.LOCATION.ordinal
            is ProfileListItem.Contact -> ItemViewType.CONTACT.ordinal
            is ProfileListItem.Calendar -> ItemViewType.CALENDAR.ordinal
            is ProfileListItem.WorkingHours -> ItemViewType.WORKING_HOURS.ordinal
            is ProfileListItem.About -> ItemViewType.ABOUT.ordinal
            is ProfileListItem.Birthday -> ItemViewType.BIRTHDAY.ordinal
            is ProfileListItem.CustomField -> ItemViewType.CUSTOMFIELD.ordinal
            is ProfileListItem.Absence -> ItemViewType.ABSENCE.ordinal
            is ProfileListItem.Meeting -> ItemViewType.MEETING.ordinal
            is ProfileListItem.Language -> ItemViewType.LANGUAGE.ordinal
            is ProfileListItem.MeetingEmptyState -> ItemViewType.MEETING_EMPTY.ordinal
            is ProfileListItem.Header -> ItemViewType.HEADER.ordinal
            is ProfileListItem.HeaderNoBg -> ItemViewType.HEADER_NO_BG.ordinal
        }
    }

    /**
     * Every item except Calendar and HeaderNoBg is drawn on a card; onBindViewHolder calls this
     * for the row itself and for both neighbours.
     */
    private fun hasCardBackground(position: Int): Boolean {
        val previousItem = getItem(position)
        return previousItem !is ProfileListItem.Calendar
                && previousItem !is ProfileListItem.HeaderNoBg
    }
}
