/*
 * Shows a meeting unfurl inside a chat message by inflating a bound layout once in init and
 * filling it from the given content in setContent. setContent passes a lambda to forEach on
 * content.meetingData together with the LifetimeSource. When a MeetingData is present, it fills
 * the text rows, the locations and the details, then calls forEach with the same source on
 * participants, joinButton and rsvpBlock to drive the avatar list, the join and leave buttons and
 * the RSVP spinner. The spinner's selection listener sends the picked RSVP option to its handler,
 * and first asks through a dialog whether the change covers all events or only this one when
 * recurring options exist.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.showAlertDialogOptional
import circlet.android.runtime.widgets.recycler.StackItemDecoration
import circlet.android.ui.chat.formatters.JoinButton
import circlet.android.ui.chat.formatters.MeetingData
import circlet.android.ui.chat.formatters.RsvpBlock
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListAdapter
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.dashboard.userStatus.TimeConstraintSpinnerAdapter
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.RecurrentModification

import com.jetbrains.space.databinding.UnfurlMeetingBinding

import libraries.coroutines.extra.LifetimeSource

@SuppressLint("ViewConstructor")
class MeetingUnfurlView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Assigned once in init; every setContent update writes to the views it holds.
     */
    val binding: UnfurlMeetingBinding

    init {
        // The inflated view is added as this frame's only child and then bound, so the binding
        // refers to views that are already attached.
        val view = View.inflate(context, 2131493285, null)
        addView(view)
        binding = UnfurlMeetingBinding.bind(view)

        binding.sidebar.icon.apply {
            setImageResource(2131166391)
            setImageTint(2131034139)
        }

        binding.sidebar.line.background = ContextCompat.getDrawable(context, 2131165414)

        (binding.participants.layoutManager as LinearLayoutManager).apply {
            // Together with stackFromEnd, the participant avatars are laid out from the last item
            // backwards, anchored at the end of the list.
            reverseLayout = true
            stackFromEnd = true
        }
        binding.participants.setupRecyclerView()
        // Adds StackItemDecoration only when the list has no decoration yet, so at most one is
        // added here.
        if (binding.participants.itemDecorationCount == 0) {
            binding.participants.addItemDecoration(StackItemDecoration(true))
        }
        // The empty lambda means a tap on an avatar does nothing; setContent later casts this
        // adapter back to AvatarListAdapter to submit lists.
        binding.participants.adapter = AvatarListAdapter {}
    }

    fun setContent(
        source: LifetimeSource,
        content: UnfurlInMessage.Meeting,
        onRsvpClick: (String) -> Unit
    ) {
        // For a null MeetingData only the click listener is replaced, with one that does nothing,
        // and the fields keep whatever an earlier value wrote.
        content.meetingData.forEach({ data: MeetingData? ->
            setOnClickListener { data?.let { onRsvpClick(it.url) } }
            if (data != null) {
                binding.title.text = data.name
                binding.time.text = data.time
                binding.date.text = data.occurence

                binding.description.apply {
                    isVisible = !data.description.isNullOrEmpty()
                    text = data.description
                }

                binding.subtitle.apply {
                    isVisible = !data.organizedBy.isNullOrEmpty()
                    text = data.organizedBy
                }

                binding.locations.apply {
                    isVisible = data.locations.isNotEmpty()
                    // Clearing first means that a second run rebuilds the rows instead of
                    // appending to them; an empty list hides the container and leaves it empty.
                    removeAllViews()
                    data.locations.forEach { location ->
                        addView(TextView(context).apply { text = location })
                    }
                }

                binding.details.apply {
                    isVisible = data.participantsStatusMessage != null
                    text = data.participantsStatusMessage
                }

                val participants = binding.participants
                // A null or empty list hides the avatar row, but it is still submitted, so the
                // adapter drops the old avatars.
                data.participants.forEach({ list: List<AvatarListItem>? ->
                    participants.isVisible = !list.isNullOrEmpty()
                    (binding.participants.adapter as AvatarListAdapter).submitList(list)
                }, source)

                data.joinButton.forEach({ joinButton: JoinButton? ->
                    val button = joinButton
                    binding.join.apply {
                        // A null button gives null == true, which is false, so the join view is
                        // hidden, and its listener then invokes nothing.
                        isVisible = button?.canJoin == true
                        val action = button?.action
                        setOnClickListener { action?.invoke() }
                    }
                }, source)

                data.rsvpBlock.forEach({ block: RsvpBlock? ->
                    val leaveButton = block?.leaveButton
                    binding.leave.apply {
                        if (leaveButton != null) {
                            isVisible = true
                            setOnClickListener { leaveButton.action() }
                        } else {
                            isVisible = false
                        }
                    }

                    val spinner = binding.rsvp
                    // A null block also has a null status and falls to the else branch. The id
                    // chosen here is later resolved as a color for the spinner adapter's text.
                    val rsvpColorId = when (block?.participationStatus) {
                        EventParticipationStatus.GOING -> {
                            spinner.setBackgroundResource(2131165380)
                            2131034139
                        }
                        EventParticipationStatus.NOT_GOING -> {
                            spinner.setBackgroundResource(2131165384)
                            2131034899
                        }
                        else -> {
                            spinner.setBackgroundResource(2131165382)
                            2131034877
                        }
                    }

                    val options = block?.rsvpOptions
                    spinner.apply {
                        // The spinner is shown only when both the block and its rsvpOptions exist;
                        // the listener below relies on both being non-null.
                        if (block != null && options != null) {
                            isVisible = true
                            adapter = TimeConstraintSpinnerAdapter(
                                context,
                                ArrayList<String?>(options.options.map { option -> option.first }),
                                ContextCompat.getColor(context, rsvpColorId)
                            )
                            val selectedListener = object : AdapterView.OnItemSelectedListener {
                                // position indexes options.options, the same list whose first
                                // values were given to the adapter, so each shown label maps to
                                // its own handler.
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // The dialog names the next meeting date when there is one;
                                    // otherwise it uses a message without a date.
                                    val alertMessage = if (block.nextMeetingDate != null) {
                                        spinner.context.getString(2131952497, block.nextMeetingDate)
                                    } else {
                                        spinner.context.getString(2131952498)
                                    }
                                    val recurring = options.recurringOptions
                                    // Example: with selectedRsvpIndex 0, picking item 2 opens the
                                    // dialog and resets the spinner to 0. The positive button
                                    // calls options.options[2].second with allEventsOption.second,
                                    // and the negative button calls it with
                                    // thisEventOption.second.
                                    if (recurring != null) {
                                        spinner.context.showAlertDialogOptional(
                                            spinner.context.getString(2131952499),
                                            alertMessage,
                                            DialogButton(recurring.allEventsOption.first) {
                                                options.options[position].second(recurring.allEventsOption.second)
                                            },
                                            negativeButton = DialogButton(recurring.thisEventOption.first) {
                                                options.options[position].second(recurring.thisEventOption.second)
                                            },
                                            showCallback = {
                                                // Restores the current selection without notifying the listener
                                                val listener = spinner.onItemSelectedListener
                                                spinner.onItemSelectedListener = null
                                                spinner.setSelection(options.selectedRsvpIndex, false)
                                                spinner.post { spinner.onItemSelectedListener = listener }
                                            }
                                        )
                                    } else {
                                        // With no recurring options the handler runs at once and
                                        // applies the change to all events.
                                        options.options[position].second(RecurrentModification.All)
                                    }
                                }

                                // Clearing the selection needs no action, so this does nothing.
                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }
                            // Applies the initial selection before the listener is attached
                            onItemSelectedListener = null
                            // Passing false as the second argument of setSelection selects the
                            // item without animation.
                            setSelection(options.selectedRsvpIndex, false)
                            // The listener is attached through post, not right away, so a
                            // selection event raised during this update does not reach the handler
                            // or open the dialog.
                            post { onItemSelectedListener = selectedListener }
                        } else {
                            isVisible = false
                        }
                    }
                }, source)
            }
        }, source)
    }
}
