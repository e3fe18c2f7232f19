/*
 * Renders a code block inside a chat message card, either from a code-discussion message through
 * setContent or from cached message text through setCode. Both paths fill in the title and
 * subtitle, wire the copy and fullscreen actions through setCodeActions, size the line-number
 * gutters with createLineNumberParams, and pass the lines to the container with the same 13 px
 * text size. setContent also observes the expanded flag and the discussion state for the given
 * lifetime. It switches between the full card and a short summary, and it greys out closed
 * discussions. setCode skips content equal to lastCode and can replace the lines shown with lines
 * loaded on a background context.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.show
import circlet.android.ui.chat.ChatContract.MessageClickListeners
import circlet.android.ui.chat.ChatContract.MessageCustomContent
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.codeblock.CodeBlockTableView
import circlet.android.ui.codeblock.CodeLine
import circlet.android.ui.codeblock.LineNumberParams
import circlet.android.ui.common.button.setSingleClickListener
import circlet.principals.getUserProfile
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentCodeSnippetBinding
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

class CodeSnippetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), CustomMessageView<MessageCustomContent> {

    /**
     * Card height limit of 220 dp, converted to pixels once and applied to snippetCard in init.
     */
    companion object {
        @JvmField
        val maxHeight = dpToPx(220)
    }

    val binding: ChatMessageContentCodeSnippetBinding

    init {
        // The layout must be inflated into this view before bind, because bind looks up child
        // views under this.
        LayoutInflater.from(context).inflate(R.layout.chat_message_content_code_snippet, this)
        binding = ChatMessageContentCodeSnippetBinding.bind(this)
        orientation = VERTICAL
        with(binding.snippetCard) {
            setForegroundRes(R.drawable.ic_clipped_shape_foreground)
            // The companion value must be qualified here, because inside with(snippetCard) a bare
            // maxHeight resolves to the card's own property.
            maxHeight = CodeSnippetView.maxHeight.toInt()
        }
    }

    override fun setContent(lifetime: Lifetime, coroutineContext: CoroutineContext, content: MessageCustomContent, clickListeners: MessageClickListeners?) {
        // Only CodeDiscussionAdded content is accepted; any other subtype makes this cast throw.
        val codeContent = content as MessageCustomContent.CodeDiscussionAdded

        val isEdit = codeContent.suggestedEdit != null

        // Runs for each value of expanded while the lifetime lasts. The click handlers are rebound
        // every time, so each toggle sends the negation of the value current at that moment. The
        // card and the short view are always shown in opposite states.
        codeContent.expanded.forEach(lifetime, binding.root) { isExpanded ->
            with(binding) {
                snippetCard.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
                // Suggested edits use their own labels. For example, a collapsed suggested edit
                // gets the "expand suggestion" text, and a collapsed plain discussion gets the
                // "expand code" text.
                val buttonTextResId = when {
                    isEdit && isExpanded -> R.string.space_code_suggestion_collapse
                    isEdit && !isExpanded -> R.string.space_code_suggestion_expand
                    isExpanded -> R.string.code_discuusion_collapse_code
                    else -> R.string.code_discuusion_expand_code
                }
                shortView.root.setVisibility(if (!isExpanded) View.VISIBLE else View.GONE)
                shortView.showSnippetButton.setText(buttonTextResId)
                shortView.showSnippetButton.setSingleClickListener {
                    codeContent.onExpand(!isExpanded)
                }
                // The hide button appears only when the card is expanded and the discussion is
                // closed. The discussion-state observer below sets it again whenever the state
                // changes.
                hideSnippetButton.setVisibility(if (isExpanded && codeContent.discussionState?.currentValue?.isClosed == true) View.VISIBLE else View.GONE)
                hideSnippetButton.setText(buttonTextResId)
                hideSnippetButton.setSingleClickListener {
                    codeContent.onExpand(!isExpanded)
                }
            }
        }


        with(binding.title) {
            setVisibility(if (codeContent.codeBlock.title.isNotEmpty()) View.VISIBLE else View.GONE)
            setText(codeContent.codeBlock.title)
        }
        with(binding.subtitle) {
            setVisibility(if (codeContent.codeBlock.subtitle != null) View.VISIBLE else View.GONE)
            setText(codeContent.codeBlock.subtitle)
        }
        // With no listeners, clicks fall through to a no-op lambda, and setCodeActions hides both
        // action buttons.
        val listener = clickListeners?.let {
            { clickListeners.onCodeBlockClick(codeContent.projectKey, codeContent.reviewNumber, codeContent.discussionId, codeContent.anchor, codeContent.codeBlock) }
        } ?: {}

        setCodeActions(clickListeners != null, codeContent.codeBlock.title.toString(), { codeContent.codeBlock.textForCopy }, listener)

        val lines = codeContent.codeBlock.lines
        val minShownLines = codeContent.codeBlock.minShownLines

        // The 13 px size used for measuring must match the size given to applyCodeLines, or the
        // numbers would not fit their columns.
        val params = createLineNumberParams(13, codeContent.codeBlock.lines)

        binding.container.applyCodeLines(lines, minShownLines, 13, params)

        // The card crops its height only when the block sets no minimum number of shown lines.
        binding.snippetCard.shouldCropHeight = codeContent.codeBlock.minShownLines == null

        val author = codeContent.suggestedEdit?.author
        val commit = codeContent.commit

        val imageSize = 120

        with(binding.shortView) {
            // Commit details take precedence over a suggested-edit author. When neither is
            // present, both groups are hidden.
            if (commit != null) {
                authorName.setText(commit.authorName)
                val hash = commit.commitHash
                commitHash.setText(hash)
                commitHash.setSingleClickListener { clickListeners?.onUnfurlClickListener?.invoke(commit.link) }
                commitMsg.setText(commit.commitMsg)
                codeContent.imageLoader.loadImage(lifetime, ImageType.SimpleAvatarImage(authorIcon, commit.author, commit.authorName, imageSize))
                setCommitVisibility(true)
                setAuthorVisibility(true)
            } else if (author != null) {
                setAuthorVisibility(true)
                authorName.text = author.name
                val avatar = author.getUserProfile()
                // The avatar is loaded only when the author has a resolvable profile; otherwise
                // the icon is hidden while the name stays visible.
                if (avatar != null) {
                    codeContent.imageLoader.loadImage(lifetime, ImageType.SimpleAvatarImage(authorIcon, author.getUserProfile(), author.name, imageSize))
                    authorIcon.show()
                } else {
                    authorIcon.hide()
                }
                setCommitVisibility(false)
            } else {
                setCommitVisibility(false)
                setAuthorVisibility(false)
            }
        }



        // A closed discussion draws the container through a hardware layer whose paint has
        // saturation 0, which renders the code in greyscale. An open one removes the layer.
        codeContent.discussionState?.forEach(lifetime, binding.root) {
            val isClosed = it?.isClosed == true
            with(binding.container) {
                if (isClosed) {
                    val paint = Paint()
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0F)
                    val filter = ColorMatrixColorFilter(matrix)
                    paint.setColorFilter(filter)
                    setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                } else {
                    setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
            // A label is chosen only when the state matches the message kind. For example,
            // Resolved on a suggested edit yields null, so the action text is hidden.
            val actionResId = when {
                isEdit && it == DiscussionState.AcceptedEdit -> R.string.code_discussion_edit_accepted
                isEdit && it == DiscussionState.RejectedEdit -> R.string.code_discussion_edit_rejected
                !isEdit && it == DiscussionState.Resolved -> R.string.code_discussion_resolved
                else -> null
            }
            actionResId?.let { binding.shortView.authorAction.setText(actionResId) }
            actionResId?.let { binding.shortView.authorAction.show() } ?: binding.shortView.authorAction.hide()

            binding.hideSnippetButton.setVisibility(if (isClosed && codeContent.expanded.currentValue == true) View.VISIBLE else View.GONE)
        }
        binding.snippetCard.updateGradient(R.drawable.clipped_shadow_padded_border, null)
    }

    fun setAuthorVisibility(isVisible: Boolean) {
        with(binding.shortView) {
            authorIcon.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            authorName.setVisibility(if (isVisible) View.VISIBLE else View.GONE)

        }
    }

    fun setCommitVisibility(isVisible: Boolean) {
        with(binding.shortView) {
            commitIcon.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            commitHash.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            commitMsg.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Holds the last content that was fully applied. With async lines it is set only after loading
     * finishes, so a repeated call during loading repeats the work.
     */
    var lastCode: ChatMessagesTextRender.CachedText.Code? = null

    fun setCode(lifetime: Lifetime, content: ChatMessagesTextRender.CachedText.Code, isOpenAvailable: Boolean, openOnFullscreen: (CodeBlock) -> Unit) {
        // Equality follows the equals of CachedText.Code, so equal content leaves the view
        // untouched.
        if (content == lastCode) {
            return
        }
        val titleCode = content.title
        val code = content.codeBlock
        // A null or blank title falls back to the code block's own title.
        val title = if (titleCode == null || titleCode.isBlank()) code.title else titleCode
        binding.title.setText(title)
        val subtitle = content.subtitle
        binding.subtitle.setText(subtitle)
        binding.subtitle.setVisibility(if (binding.subtitle.text.isNotBlank()) View.VISIBLE else View.GONE)

        setCodeActions(isOpenAvailable, title.toString(), { content.codeBlock.textForCopy }, { openOnFullscreen(content.codeBlock) })

        val lines = code.lines
        val params = createLineNumberParams(13, code.lines)

        binding.container.applyCodeLines(lines, code.minShownLines, 13, params)

        // The synchronous lines are shown immediately. The async result then replaces the lines,
        // the copy text and the fullscreen target on the main thread.
        content.asyncCodeLines?.let { asyncCodeLines ->
            launchWithLifetime(lifetime, backgroundContext) {
                val block = asyncCodeLines()
                runOnMainThread {
                    setCodeActions(isOpenAvailable, title.toString(), { block.textForCopy }, { openOnFullscreen(block) })
                    // The gutter widths are measured from the loaded block.lines, so its line
                    // numbers fit the measured columns.
                    binding.container.applyCodeLines(block.lines, block.minShownLines, 13, createLineNumberParams(13, block.lines))
                    lastCode = content
                }
            }
        } ?: run {
            // Without an async loader, the content is already complete, so it is recorded right
            // away.
            lastCode = content
        }
        binding.snippetCard.shouldCropHeight = code.minShownLines == null

        binding.snippetCard.updateGradient(R.drawable.clipped_shadow_padded_border, null)
    }

    /**
     * isOpenAvailable controls only the visibility of the two buttons. A click on the whole view
     * always calls openOnFullscreen.
     */
    fun setCodeActions(isOpenAvailable: Boolean, title: String, codeProvider: () -> String, openOnFullscreen: () -> Unit) {
        binding.openFullscreen.setVisibility(if (isOpenAvailable) View.VISIBLE else View.GONE)

        setOnClickListener { openOnFullscreen() }
        binding.openFullscreen.setOnClickListener { openOnFullscreen() }

        binding.copyCode.setVisibility(if (isOpenAvailable) View.VISIBLE else View.GONE)
        // The code text is fetched lazily at click time, so the copy reflects whichever provider
        // was set last.
        binding.copyCode.setOnClickListener {
            // The safe cast means a missing clipboard service simply skips the copy.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(title, codeProvider()))
        }
    }

    /**
     * The old-number column is sized from oldLineNum. The new column is sized from both counter
     * and newLineNum, so either label fits the shared width. The 8 dp padding is rounded up to
     * whole pixels; for example, 8 dp at density 2.625 is 21.0 and gives 21.
     */
    fun createLineNumberParams(textSizePx: Int, lines: List<CodeLine>): LineNumberParams {
        val oldLineNumberWidth = CodeBlockTableView.measureMaxTextWidth(textSizePx, context, lines.map { it.oldLineNum?.text?.toString() })
        val newLineNumberWidth =
            CodeBlockTableView.measureMaxTextWidth(textSizePx, context, lines.map { it.counter?.text?.toString() } + lines.map { it.newLineNum?.text?.toString() })

        val params =
            LineNumberParams(true, oldLineNumberWidth, newLineNumberWidth, ceil(dpToPx(8)).toInt())
        return params
    }
}
