/*
 * Drives one poll answer row's progress animation by pushing each animated whole percent into the
 * row's bar and its label.
 */
package circlet.android.ui.chat.messageRender.custom

import android.animation.ValueAnimator
import com.jetbrains.space.databinding.ViewPollAnswerBinding

class PollProgressAnimatorListener(private val adapter: PollsAdapter, private val holder: PollsAdapter.PollAnswersViewHolder, private val binding: ViewPollAnswerBinding) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val percentage = valueAnimator.animatedValue as Int // it returns an Object

        // setProgress takes a fraction, so an animated value of 40 becomes 0.4 here, while the
        // label shows "40%".
        PollsAdapter.setProgress(holder, percentage / 100.0F)
        binding.percentText.text = String.format("%d%%", percentage) // show progress percentage
    }
}
