/*
 * Shows the parts of a markdown message as a vertical stack of child views and reuses a child
 * wherever its part is unchanged. setContent walks the new parts by index and checks each one
 * against renderedPairs, which mirrors the child list one to one. If the part at an index is equal
 * to the old one, its view is only refreshed in place. Otherwise the old child at that index is
 * replaced by a new code snippet view, markdown text view or hidden placeholder. Any children left
 * beyond the new part count are removed at the end.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import circlet.android.R
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender.CachedText
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class MarkdownView(context: Context) : LinearLayout(context), CustomMessageView<ChatContract.MessageCustomContent> {

    init {
        orientation = VERTICAL
    }

    private val verticalMargin = resources.getDimensionPixelSize(R.dimen.vertical_margin)

    /**
     * Entry i pairs the part shown at position i with child view i; setContent uses one index for
     * both lists, so every add or remove must touch both together.
     */
    private val renderedPairs = arrayListOf<Pair<CachedText, View>>()

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: ChatContract.MessageCustomContent,
        listeners: ChatContract.MessageClickListeners?
    ) {
        // Content of any other subtype fails this cast and throws ClassCastException.
        val textParts = (content as ChatContract.MessageCustomContent.TextWithMarkdown).texts
        for ((index, text) in textParts.withIndex()) {
            val oldViewInfo = renderedPairs.getOrNull(index)
            // An existing view is reused only if the part at the same position is equal to the new
            // one; for example, going from [A, B] to [A, C] keeps the view for A and rebuilds the
            // view for C.
            if (oldViewInfo != null && oldViewInfo.first == text) {
                when (text) {
                    is CachedText.Code -> {
                        // The snippet is rebound even when unchanged because the lifetime and
                        // listeners are new arguments on each call.
                        val codeView = oldViewInfo.second as CodeSnippetView
                        codeView.setCode(lifetime, text, isOpenAvailable = true) {
                            // Only the clicked value is passed on; the other four callback
                            // arguments are always null.
                            listeners?.onCodeBlockClick?.invoke(null, null, null, null, it)
                        }
                    }
                    else -> (oldViewInfo.second as? TextView)?.setTextColorRes(if (content.draft) R.color.newStyle_headText1 else R.color.newStyle_text2)
                }
            } else {
                // The stale child and its pair are removed before the replacement is inserted at
                // the same index, so later positions do not shift.
                val viewExists = getChildAt(index) != null
                if (viewExists) {
                    removeViewAt(index)
                    renderedPairs.removeAt(index)
                }
                when (text) {
                    is CachedText.Code -> {
                        val codeSnippetView = inflate(context, R.layout.code_snippet, null) as CodeSnippetView
                        codeSnippetView.setCode(lifetime, text, isOpenAvailable = true) {
                            listeners?.onCodeBlockClick?.invoke(null, null, null, null, it)
                        }
                        // Only code blocks get full width and vertical margins; text views use the
                        // default layout params.
                        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.topMargin = verticalMargin
                        layoutParams.bottomMargin = verticalMargin
                        addView(codeSnippetView, index, layoutParams)
                        renderedPairs.add(index, text to codeSnippetView)
                    }
                    else -> {
                        // An empty text part gets a hidden placeholder view so positions stay aligned.
                        if (text.text.isNotEmpty()) {
                            val markdownTextView = inflate(context, R.layout.chat_message_part_markdown_textview, null) as TextView
                            text.bindTo(markdownTextView)
                            // Drafts use a different text color; the reuse branch applies the same
                            // rule so colors follow draft changes.
                            markdownTextView.setTextColorRes(if (content.draft) R.color.newStyle_headText1 else R.color.newStyle_text2)
                            addView(markdownTextView, index)
                            renderedPairs.add(index, text to markdownTextView)
                        } else {
                            // A GONE view takes no layout space but fills the position, so view
                            // indices still match part indices.
                            val placeholderView = View(context).apply { visibility = View.GONE }
                            addView(placeholderView, index)
                            renderedPairs.add(index, text to placeholderView)
                        }
                    }
                }
            }
        }
        // Drop views left over from a previous, longer content
        if (renderedPairs.size > textParts.size) {
            (textParts.size until renderedPairs.size).reversed().forEach { i ->
                removeViewAt(i)
                // Removal runs from the highest index down so lower indices stay valid; with 5
                // pairs and 3 parts it removes index 4 and then index 3.
                renderedPairs.removeAt(i)
            }
        }
    }
}
