/*
 * Renders an absence chat message. The init block inflates the absence layout into this frame and
 * builds its binding by finding each required child, and setContent then fills that binding from
 * an Absence content object. Plain fields are written once per call. The approval message,
 * approval button text and approval action are subscribed with the given lifetime, and their
 * callbacks write into the views. Every text field goes through applyStrikeThrough, so an archived
 * absence shows struck-through text.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentAbsenceBinding
import com.jetbrains.space.databinding.ViewSidebarBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class AbsenceView(context: Context) : FrameLayout(context, null, 0),
    CustomMessageView<ChatContract.MessageCustomContent> {

    val binding: ChatMessageContentAbsenceBinding

    init {
        val inflater = View.inflate(context, R.layout.chat_message_content_absence, null)
        addView(inflater)

        // Finds a required child view, failing with its resource name when it is absent
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(inflater, id)
                ?: throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(id))

        // If any listed child id is absent, this throws a NullPointerException that names the
        // missing resource. If the layout root is not a LinearLayout, it fails with a
        // ClassCastException.
        binding = ChatMessageContentAbsenceBinding(
            inflater as LinearLayout,
            requireView(R.id.absenceArchivedTitle),
            requireView(R.id.absenceDates),
            requireView(R.id.absenceDatesDiff),
            requireView(R.id.absenceDetails),
            requireView(R.id.absenceLocation),
            requireView(R.id.actionText),
            ViewSidebarBinding.bind(requireView(R.id.sidebar)),
            requireView(R.id.title)
        )
    }

    override fun setContent(
        lifetime: Lifetime, coroutineContext: CoroutineContext, content: ChatContract.MessageCustomContent, listeners: ChatContract.MessageClickListeners?
    ) {
        // The cast assumes the caller passes Absence content, and any other MessageCustomContent
        // subtype throws a ClassCastException.
        val absence = content as ChatContract.MessageCustomContent.Absence
        setOnClickListener(MessageClickListener(listeners, 1))

        val context = this.context
        val tint = ContextCompat.getColor(context, absence.tint)
        val drawable = absence.icon.createTintedDrawable(rootView.context, tint)
        binding.sidebar.icon.setImageDrawable(drawable)
        binding.sidebar.divider.background = ContextCompat.getDrawable(context, R.drawable.item_line)
        binding.title.setText(absence.actionText)

        binding.dates.run {
            setText(absence.dates)
            applyStrikeThrough(this, absence)
        }

        binding.details.run {
            val details = absence.details
            setText(details)
            // Details are hidden when null or only whitespace. Location and the dates difference
            // below hide only on null, so a blank string for them still shows an empty row.
            isVisible = details != null && details.isNotBlank()
            applyStrikeThrough(this, absence)
        }
        binding.location.run {
            val location = absence.location
            setText(location)
            isVisible = location != null
            applyStrikeThrough(this, absence)
        }

        binding.datesDiff.run {
            val datesDiff = absence.datesDiff
            setText(datesDiff)
            isVisible = datesDiff != null
            applyStrikeThrough(this, absence)
        }

        // A null message hides the view, and the strike-through is reapplied on each callback so
        // that it follows the archived flag.
        absence.approvementMessage.subscribe({ msg ->
            binding.approvementMessage.setText(msg)
            binding.approvementMessage.isVisible = msg != null
            applyStrikeThrough(binding.approvementMessage, absence)
        }, lifetime)

        binding.approveButton.run approveButton@{
            // The button is hidden up front, so it stays invisible until a non-null button text
            // arrives through the subscription.
            isVisible = false
            absence.approvementButtonText.subscribe({ buttonText ->
                this@approveButton.setText(buttonText)
                isVisible = buttonText != null
            }, lifetime)
        }

        absence.approvementAction.subscribe({ action ->
            binding.approveButton.setOnClickListener(ActionClickListener(action, 0))
        }, lifetime)
    }

    companion object {

        /**
         * Sets or clears the strike-through bit without touching the other paint flags. Clearing
         * matters when a view that showed archived content is given non-archived content in a
         * later setContent call.
         */
        private fun applyStrikeThrough(view: TextView, absence: ChatContract.MessageCustomContent.Absence) {
            view.paintFlags = view.paintFlags.let { existingFlags ->
                if (absence.archived) {
                    // add STRIKE_THRU_TEXT_FLAG
                    existingFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                else {
                    // clear STRIKE_THRU_TEXT_FLAG
                    existingFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
        }
    }
}
