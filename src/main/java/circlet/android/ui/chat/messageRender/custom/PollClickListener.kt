/*
 * Dispatches a tap to one of three actions chosen by kind, reading its inputs from three untyped
 * slots whose meaning depends on that kind. Kind 0 submits the user's preselected poll answers in
 * a coroutine tied to a lifetime, kind 1 copies a code snippet's text to the clipboard, and any
 * other kind handles a tap on a single poll answer row.
 */
package circlet.android.ui.chat.messageRender.custom

import android.view.View
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.PollMessageValue
import com.jetbrains.space.databinding.ViewPollAnswerBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

// kind selects the action: 0 updates a poll answer, 1 copies a code snippet, otherwise a poll variant click
class PollClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    /**
     * The cast to a function type cannot be checked at runtime, which is why the warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val lifetime = first as Lifetime
                val coroutineContext = second as CoroutineContext
                val value = third as PollMessageValue?
                lifetime.launchWithLifetime(coroutineContext) {
                    // Only answers the user preselected fire their click, and a null value submits
                    // nothing.
                    value?.answers?.map { variant -> if (variant.preselectedByUser) variant.onItemClick() }
                }
            }
            1 -> {
                val codeSnippetView = first as CodeSnippetView
                val title = second as String
                // The provider is called on each tap, so the copied text is read at click time
                // rather than when the listener was built.
                val textProvider = third as () -> String
                codeSnippetView.context.copyToClipboard(title, textProvider(), true)
            }
            else -> {
                val variant = first as ChatContract.PollMessageVariant
                val adapter = second as PollsAdapter
                val binding = third as ViewPollAnswerBinding
                // A row that cannot be voted on goes to the adapter, a multi-choice row toggles
                // its checkbox, and a single-choice row fires its variant at once.
                if (!variant.canVote) {
                    adapter.onVoteClick()
                } else if (variant.multiValued) {
                    binding.checkbox.performClick()
                } else {
                    variant.onItemClick.invoke()
                }
            }
        }
    }
}
