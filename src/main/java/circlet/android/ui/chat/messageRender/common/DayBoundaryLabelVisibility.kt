/*
 * Hides the day boundary label, keeping its space, when the received text equals the text captured
 * at construction.
 */
package circlet.android.ui.chat.messageRender.common

import androidx.core.view.isInvisible

class DayBoundaryLabelVisibility(private val view: ChatMessageView, private val text: String) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.binding.dayBoundaryLabel.isInvisible = text == this.text
    }
}
