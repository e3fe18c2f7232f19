/*
 * Renders a chat poll message into an inflated layout and keeps it in step with a stream of poll
 * values. Each non-null value from the content's source rewrites the header, question, end date,
 * and the edit, action and add-option buttons. It then reconciles the answer rows in answerHolders
 * with the container's children so both stay index-aligned. Answer taps feed back into the value:
 * checkboxes set preselectedByUser, which drives whether submit is enabled, while radio clicks
 * vote at once through onItemClick. Vote bars are sized through PollsAdapter.setProgress, and they
 * animate from their previous width when a row keeps the same answer text.
 */
package circlet.android.ui.chat.messageRender.custom

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.TextViewWithLinksFixes
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.PollMessageValue
import circlet.android.ui.common.button.setSingleClickListener
import circlet.platform.api.isBefore
import circlet.platform.api.nowKDateTime
import circlet.platform.api.toEpochMillis

import com.jetbrains.space.databinding.ChatMessageContentPollBinding

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

class PollView(context: Context) : FrameLayout(context, null, 0),
    CustomMessageView<ChatContract.MessageCustomContent.PollMessage> {

    /**
     * Row holders in the same order as the children of answersContainer; the trim and grow loops
     * in setContent keep the two aligned, so removeAt and removeViewAt drop the same row.
     */
    val answerHolders = ArrayList<PollsAdapter.PollAnswersViewHolder>()
    val binding: ChatMessageContentPollBinding

    init {
        // The inflated layout becomes the only child of this frame, and its root is handed to
        // bindContent.
        val view = View.inflate(context, 2131492929, null)
        addView(view)
        binding = bindContent(view)
    }

    /**
     * Looks up each required child in a fixed order; id always holds the identifier of the lookup
     * in progress, so when any lookup returns null the nested checks fall through and the
     * exception names that missing view.
     */
    private fun bindContent(view: View): ChatMessageContentPollBinding {
        var id = 2131296320
        val actionButton = ViewBindings.findChildViewById<TextView>(view, id)
        if (actionButton != null) {
            id = 2131296417
            val addOptionButton = ViewBindings.findChildViewById<TextView>(view, id)
            if (addOptionButton != null) {
                id = 2131296443
                val answersContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (answersContainer != null) {
                    id = 2131296444
                    val answersCount = ViewBindings.findChildViewById<TextViewWithLinksFixes>(view, id)
                    if (answersCount != null) {
                        id = 2131296857
                        val editButton = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (editButton != null) {
                            id = 2131296899
                            val endDate = ViewBindings.findChildViewById<TextViewWithLinksFixes>(view, id)
                            if (endDate != null) {
                                id = 2131296983
                                val header = ViewBindings.findChildViewById<TextViewWithLinksFixes>(view, id)
                                if (header != null) {
                                    id = 2131297418
                                    val pollWidget = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (pollWidget != null) {
                                        id = 2131297468
                                        val question = ViewBindings.findChildViewById<TextViewWithLinksFixes>(view, id)
                                        if (question != null) {
                                            return ChatMessageContentPollBinding(
                                                view as LinearLayout, actionButton, addOptionButton,
                                                answersContainer, answersCount, editButton, endDate, header,
                                                pollWidget, question
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Submit is enabled only while at least one answer is preselected; with no answers, any
     * returns false and the button stays disabled.
     */
    private fun updateSubmitEnabled(value: PollMessageValue) {
        binding.actionButton.isEnabled = value.answers.any { it.preselectedByUser }
    }

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: ChatContract.MessageCustomContent.PollMessage,
        listeners: ChatContract.MessageClickListeners?
    ) {
        // One adapter instance serves every value of this binding; its first callback is a
        // placeholder replaced for each value below, and its vote callback forwards to the
        // long-click listener.
        val pollAdapter = PollsAdapter({}, { listeners?.onMessageLongClickListener?.invoke() })
        // Runs for each value the source delivers during lifetime; a null value leaves the view as
        // it was.
        content.source.forEach(lifetime, binding.root) { value ->
            if (value != null) {
                binding.root.show()
                binding.pollWidget.setSingleClickListener { listeners?.onMessageLongClickListener?.invoke() }
                // Returns false when there is no listener, so the long click is then not consumed.
                binding.pollWidget.setOnLongClickListener { listeners?.onMessageLongClickListener?.invoke() ?: false }
                binding.header.text = value.header
                binding.question.text = value.question

                val endDate = value.endDate
                binding.endDate.visibility = if (endDate != null) View.VISIBLE else View.GONE
                if (endDate != null) {
                    val formatted = formatRelativeTime(endDate.toEpochMillis(), DateTimeMode.FULL)
                    // The formatted relative time goes into one of two strings, chosen by whether
                    // the end date is already before the current time.
                    binding.endDate.text = if (endDate.isBefore(nowKDateTime())) {
                        resources.getString(2131952720, formatted)
                    } else {
                        resources.getString(2131952719, formatted)
                    }
                }

                binding.editButton.visibility = if (value.canEdit) View.VISIBLE else View.GONE
                binding.editButton.setSingleClickListener { listeners?.onPollUpdateClick?.invoke() }

                // Reassigned for each value so checkbox changes re-check the preselections of the
                // current value, not an earlier one.
                pollAdapter.onCheckboxClick = { updateSubmitEnabled(value) }

                // The action button takes one of three roles: submit for a multi-choice poll the
                // user can still vote in, results for a non-anonymous poll the user cannot vote
                // in, or hidden otherwise, e.g. for a votable single-choice poll, where votes go
                // through the radio buttons.
                val canVote = value.canVote
                val button: TextView
                val listener: View.OnClickListener?
                if (canVote && value.multiChoice) {
                    button = binding.actionButton
                    button.visibility = View.VISIBLE
                    button.setText(2131952726)
                    updateSubmitEnabled(value)
                    // Submits every answer the user has preselected
                    listener = View.OnClickListener {
                        // Each click votes for every preselected answer in turn, inside a
                        // coroutine bound to lifetime.
                        launch(lifetime, coroutineContext) {
                            value.answers.map { variant -> if (variant.preselectedByUser) variant.onItemClick() }
                        }
                    }
                } else if (!value.anonymous && !canVote) {
                    button = binding.actionButton
                    button.visibility = View.VISIBLE
                    // Enabled explicitly because the submit branch may have left the same button
                    // disabled for an earlier value.
                    button.isEnabled = true
                    button.setText(2131952725)
                    listener = View.OnClickListener { listeners?.onPollResultsClick?.invoke() }
                } else {
                    button = binding.actionButton
                    button.visibility = View.GONE
                    listener = null
                }
                // Passing null clears any listener left from an earlier value.
                button.setOnClickListener(listener)

                // The add-option callback receives the indices of the preselected answers, e.g.
                // preselections on the first and third answers give [0, 2].
                if (value.canAddOptions && canVote) {
                    val addOptionButton = binding.addOptionButton
                    addOptionButton.visibility = View.VISIBLE
                    addOptionButton.setOnClickListener {
                        listeners?.onPollAddOptionClick?.invoke(
                            value.answers.mapIndexedNotNull { index, variant -> if (variant.preselectedByUser) index else null }
                        )
                    }
                } else {
                    binding.addOptionButton.visibility = View.GONE
                }

                binding.answersCount.text = value.answersCounter

                val variants = value.answers
                val size = variants.size
                val holders = answerHolders
                // Drop answer rows that are no longer needed
                for (index in binding.answersContainer.childCount - 1 downTo size) {
                    holders.removeAt(index)
                    binding.answersContainer.removeViewAt(index)
                }
                // Grows the rows when the new value has more answers; with 3 rows and 5 answers,
                // holders for indices 3 and 4 are appended.
                for (index in binding.answersContainer.childCount until variants.size) {
                    val parent = binding.answersContainer
                    val holder = PollsAdapter.PollAnswersViewHolder(parent.context)
                    holders.add(holder)
                    binding.answersContainer.addView(holder.itemView)
                }

                // zip pairs each answer with the holder at the same index; after the loops above
                // both lists have the same length.
                for ((variant, holder) in variants.zip(holders)) {
                    val answer = holder.binding
                    val currentText = answer.answerText.text
                    val text = variant.name
                    // A row whose text stays the same is treated as showing the same answer, which
                    // decides below whether its bar animates.
                    holder.textUnchanged = currentText == text
                    answer.answerText.text = text

                    val multipleChoice = variant.multiValued
                    val selected = variant.votedFor
                    val checkBox = answer.answerCheckbox
                    // The listener is removed before isChecked is set, so restoring the checked
                    // state neither rewrites preselectedByUser nor re-runs the submit check.
                    checkBox.setOnCheckedChangeListener(null)
                    // Shown checked only for a multi-valued answer the user voted for.
                    checkBox.isChecked = selected && multipleChoice
                    checkBox.visibility = if (multipleChoice) View.VISIBLE else View.GONE
                    val enabled = variant.canVote
                    checkBox.isEnabled = enabled
                    // A checkbox change records the preselection, then calls the current
                    // onCheckboxClick, which recomputes whether submit is enabled.
                    checkBox.setOnCheckedChangeListener { _, isChecked ->
                        variant.preselectedByUser = isChecked
                        pollAdapter.onCheckboxClick()
                    }

                    val radio = answer.answerRadio
                    radio.isChecked = selected
                    // The radio is visible and clickable only for a single-valued answer that can
                    // still be voted on; its click votes immediately.
                    val radioVisible = !multipleChoice && enabled
                    radio.visibility = if (radioVisible) View.VISIBLE else View.GONE
                    radio.isClickable = radioVisible
                    radio.isEnabled = enabled
                    radio.setOnClickListener { variant.onItemClick() }
                    // Tint color chosen by whether the user voted for this answer.
                    val tint = if (selected) 2131034203 else 2131034825
                    radio.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(radio.context, tint))

                    val root = answer.root
                    // Tapping anywhere on the row forwards to the checkbox or the radio, and only
                    // while the answer can be voted on; toggling the checkbox fires its change
                    // listener above.
                    root.setOnClickListener {
                        if (variant.canVote) {
                            if (variant.multiValued) answer.answerCheckbox.toggle() else answer.answerRadio.performClick()
                        }
                    }
                    root.setOnLongClickListener {
                        // A long press forwards to the adapter's vote callback, which calls the
                        // message long-click listener, and the event is consumed.
                        pollAdapter.onVoteClick()
                        true
                    }

                    // Any bar animation still running from an earlier value is stopped before the
                    // bar is set again.
                    holder.animator?.cancel()
                    val percentText: String
                    // Before the user has voted in a still-votable poll, the bar is empty and no
                    // percentage is shown.
                    if (!variant.pollVoted && enabled) {
                        PollsAdapter.setProgress(holder, 0.0f)
                        percentText = ""
                    } else {
                        // Bar color depends on whether the user chose this answer.
                        val colorRes = if (selected) 2131034829 else 2131034830
                        val color = ContextCompat.getColor(holder.itemView.context, colorRes)
                        answer.pollBar.setBackgroundColor(color)
                        val percent = variant.votePercentage
                        // The same answer is shown again: animate from the old progress
                        if (holder.textUnchanged) {
                            holder.animator?.cancel()
                            // Starts from the holder's current width in percent, e.g. progress
                            // 0.25 and a new votePercentage of 40 animate from 25 to 40 over 400
                            // ms, updating the bar and label on each frame.
                            val animator = ValueAnimator.ofInt(ceil(holder.progress * 100).toInt(), percent)
                            animator.interpolator = AccelerateInterpolator()
                            animator.addUpdateListener { animation ->
                                val animatedPercent = animation.animatedValue as Int
                                PollsAdapter.setProgress(holder, animatedPercent / 100f)
                                answer.answerPercent.text = String.format("%d%%", animatedPercent)
                            }
                            animator.duration = 400L
                            animator.start()
                            holder.animator = animator
                            // Skips the label update at the end of the loop, since the animation
                            // writes the label itself.
                            continue
                        }
                        // Without animation the bar jumps straight to the percentage, e.g. 40
                        // gives a width fraction of 0.4.
                        PollsAdapter.setProgress(holder, percent / 100f)
                        percentText = String.format("%d%%", percent)
                    }
                    answer.answerPercent.text = percentText
                    holder.textUnchanged = true
                }
            }
        }
    }
}
