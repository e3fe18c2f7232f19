/*
 * Feeds schedule options into a RecyclerView list and turns a tap into a callback: the custom
 * entry calls onCustomOptionClick, and a suggested one passes its date to onTimeSelected. Each
 * bind runs one render pass that sets the title and shows or hides the timezone notice, the
 * absence icon and text, and the details. Every view is set on both branches because rows are
 * reused and would otherwise keep the previous option's state.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.platform.api.KotlinXDateTime
import circlet.ui.CircletFontIconTypeface

class ScheduledMessageOptionsAdapter(
    val onCustomOptionClick: () -> Unit,
    val onTimeSelected: (KotlinXDateTime) -> Unit,
) : ListAdapter<ScheduledMessageOptionsContract.ScheduledTimeOption, MessageScheduleOptionViewHolder>(
    MessageScheduleOptionDiffCallback()
) {
    override fun onBindViewHolder(holder: MessageScheduleOptionViewHolder, position: Int) {
        val option = getItem(position)
        (holder as MessageScheduleOptionViewHolder.Option).render(option)
    }

    private fun MessageScheduleOptionViewHolder.Option.render(
        option: ScheduledMessageOptionsContract.ScheduledTimeOption,
    ) {
        val optionView = itemView

        // CustomOption is a singleton, so equality picks it out, and SuggestedOption is matched by
        // type in the branches below.
        val isCustomOption = option == ScheduledMessageOptionsContract.ScheduledTimeOption.CustomOption
        when {
            // The listener is replaced on each bind, so a recycled row never fires the previous
            // option's callback.
            isCustomOption -> optionView.setOnClickListener { onCustomOptionClick() }
            option is ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption ->
                optionView.setOnClickListener { onTimeSelected(option.option.date) }
        }

        binding.title.run {
            when {
                isCustomOption -> text = context.getString(2131952826)
                option is ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption -> text = option.option.title
            }
        }
        when {

            isCustomOption -> binding.timezoneDifference.isVisible = false
            option is ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption -> {
                val timeOption = option.option
                // A null notice hides the view, and a non-null one is shown with its text.
                val timezoneDiff = timeOption.timezoneDifferenceNotice

                binding.timezoneDifference.text = timezoneDiff
                binding.timezoneDifference.isVisible = timezoneDiff != null
            }
        }

        when {

            isCustomOption -> {
                binding.absenceIcon.isVisible = false
                binding.absence.isVisible = false
            }
            option is ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption -> {
                val absence = option.option.absence

                if (absence != null) {
                    with(binding.absenceIcon) {
                        // The icon name is looked up in the font icon set. An unknown name gives
                        // null, which clears the image and hides the icon while the absence text
                        // still shows.
                        val icon = absence.icon
                            .let(CircletFontIconTypeface::findIcon)
                            ?.let { it.createUntintedDrawable(context) }
                        setImageDrawable(icon)
                        isVisible = icon != null
                    }

                    binding.absence.apply {
                        text = absence.details
                        isVisible = true
                    }
                } else {
                    binding.absenceIcon.isVisible = false
                    binding.absence.isVisible = false
                }
            }
        }

        when {

            isCustomOption -> binding.details.isVisible = false
            option is ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption -> {
                val optionDetails = option.option.details

                binding.details.text = optionDetails
                binding.details.isVisible = optionDetails != null
            }
        }
    }

    /**
     * viewType is ignored, and every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageScheduleOptionViewHolder {
        val context = parent.context
        return MessageScheduleOptionViewHolder.Option(context)
    }
}
