/*
 * Supplies the pieces for one poll answer row: a holder that inflates and binds the row layout,
 * two callbacks that the poll's rows call on checkbox changes and long presses, and a static
 * helper that sizes a row's vote bar. The holder keeps the bar's current fraction and any running
 * animator, so a later update can animate from the current width.
 */
package circlet.android.ui.chat.messageRender.custom

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import circlet.android.runtime.utils.applyMargin

import com.jetbrains.space.databinding.ViewPollAnswerBinding

import com.jetbrains.space.R

/**
 * onCheckboxClick is mutable so the caller can replace it after construction; onVoteClick stays
 * fixed for the adapter's life.
 */
class PollsAdapter(var onCheckboxClick: () -> Unit, val onVoteClick: () -> Unit) {

    class PollAnswersViewHolder(context: Context) : RecyclerView.ViewHolder(inflateAnswer(context)) {
        /**
         * Animator currently driving the bar, kept so the next update can cancel it.
         */
        var animator: ValueAnimator? = null
        /**
         * Set by the owner when the row keeps the same answer text; decides whether the bar
         * animates.
         */
        var textUnchanged = false
        /**
         * Last width fraction passed to setProgress, between 0 and 1 as callers pass a percentage
         * divided by 100.
         */
        var progress = 0f
        val binding: ViewPollAnswerBinding = bindAnswer(itemView)

        /**
         * id tracks the lookup in progress, so the exception names the first missing view; the
         * content layout is only checked for presence and is not kept in the binding.
         */
        private fun bindAnswer(view: View): ViewPollAnswerBinding {
            var id = 2131296438
            val answerCheckbox = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (answerCheckbox != null) {
                id = 2131296440
                val answerPercent = ViewBindings.findChildViewById<TextView>(view, id)
                if (answerPercent != null) {
                    id = 2131296441
                    val answerRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
                    if (answerRadio != null) {
                        id = 2131296442
                        val answerText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (answerText != null) {
                            id = R.id.content
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = 2131297409
                                val pollBar = ViewBindings.findChildViewById<View>(view, id)
                                if (pollBar != null) {
                                    id = 2131297419
                                    val pollContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                    if (pollContainer != null) {
                                        return ViewPollAnswerBinding(
                                            view as CardView, answerCheckbox, answerPercent, answerRadio,
                                            answerText, pollBar, pollContainer
                                        )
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

        companion object {
            private fun inflateAnswer(context: Context): View {
                val view = View.inflate(context, 2131493334, null)
                // Width matches the parent and height wraps the row; the top margin is set from a
                // dimension resource before applyMargin is called with the same size.
                val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val dimensionPixelSize = view.resources.getDimensionPixelSize(2131099906)
                params.setMargins(params.leftMargin, dimensionPixelSize, params.rightMargin, params.bottomMargin)
                applyMargin(params, dimensionPixelSize)
                view.layoutParams = params
                return view
            }
        }
    }

    companion object {
        /**
         * Rebuilds the container's constraints from their current state and changes only the bar's
         * percent width, so the other constraints stay as laid out.
         */
        fun setProgress(holder: PollAnswersViewHolder, progress: Float) {
            val container = holder.binding.pollContainer
            val set = ConstraintSet()
            set.clone(container)
            // Applies the progress to the bar's constraint
            set.constrainPercentWidth(2131297409, progress)
            set.applyTo(container)
            // Recorded so the next animated update can start from this width.
            holder.progress = progress
        }
    }
}
