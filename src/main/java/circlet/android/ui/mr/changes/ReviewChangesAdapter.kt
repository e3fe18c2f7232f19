/*
 * Renders a code review's changes as a RecyclerView list. Each ChangesElement subtype maps to a
 * view type, the view type picks a CodeReviewViewHolder, and onBindViewHolder fills that holder's
 * binding and routes clicks to the constructor callbacks. Code block rows share one horizontal
 * scroll position: the offset reported by any attached viewer is stored and pushed to every
 * attached viewer, and each viewer is moved to it when its code is shown or its row is attached.
 * Message rows look at their neighbours in currentList to choose dividers and whether the reply
 * action appears. Placeholder rows run their shimmer only while attached to the window.
 */
package circlet.android.ui.mr.changes

import android.graphics.Shader
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.isNightMode
import circlet.android.ui.chat.messageRender.common.PresentationParams
import circlet.android.ui.chat.utils.LinkSpan
import circlet.android.ui.codeblock.CodeViewer
import circlet.android.ui.common.button.setSingleClickListener
import circlet.client.api.GitFileType
import com.airbnb.lottie.SimpleColorFilter
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested
import mobile.code.review.diff.MobileCodeDiffItem

/**
 * The adapter holds no item data of its own; ListAdapter keeps the current list and diffs updates
 * with ReviewDetailsDiffCallback. All user actions are passed out through the constructor lambdas.
 * The code block's line-click callback also receives the CodeViewer that was tapped.
 */
class ReviewChangesAdapter(
    private val onFileExpandClick: (header: ChangesElement.FileHeader, currentIsExpanded: Boolean) -> Unit,
    private val onFileCollapseClick: (header: ChangesElement.FileHeader, currentIsExpanded: Boolean) -> Unit,
    private val onFileHeaderClick: (header: ChangesElement.FileHeader) -> Unit,
    private val onLineClick: (line: MobileCodeDiffItem.CodeLine, codeView: CodeViewer) -> Unit,
    private val onCopyClick: () -> Unit,
    private val onLinkClick: (String?) -> Unit,
    private val onDiscussionReplyClick: (footer: MobileCodeDiffItem.DiscussionFooter) -> Unit,
    private val onDiscussionCollapseClick: (footer: MobileCodeDiffItem.DiscussionFooter) -> Unit
) : ListAdapter<ChangesElement, RecyclerView.ViewHolder>(ReviewDetailsDiffCallback()) {

    /**
     * Base options for drawing discussion messages. Each message row copies them, setting reply
     * visibility and the reply and collapse listeners for that row only.
     */
    private val defaultPresentationParams =
        PresentationParams(showReplyInDiscussions = true, skipCodeDiscussions = true)

    /**
     * The last offset reported through horizontalScrollListener, starting at 0. Viewers are
     * scrolled to it when their code is set and when their rows attach, so a row scrolled into
     * view lines up with the rows already on screen.
     */
    private var horizontalScrollOffset: Int = 0
    /**
     * Viewers that should follow the shared offset. They are added when their rows attach and when
     * their code has been set, and removed when their rows detach. Because this is a set, adding
     * the same viewer from both paths keeps only one entry.
     */
    private val codeViewers = mutableSetOf<CodeViewer>()

    // keeps all attached code viewers at the same horizontal offset
    private val horizontalScrollListener: (Int) -> Unit = {
        horizontalScrollOffset = it
        codeViewers.forEach({ viewer: CodeViewer ->
            viewer.binding.tableScrollView.scrollTo(horizontalScrollOffset, viewer.binding.tableScrollView.scrollY)
        })
    }

    /**
     * The view type is the ordinal of ChangesViewType. BinaryFile and LargeFile share BINARY_FILE,
     * so both are shown with the BinaryFile holder. The `when` has no else branch, so it must list
     * every ChangesElement subtype. A new subtype will not compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChangesElement.FileHeader -> ChangesViewType.FILE_HEADER.ordinal
        is ChangesElement.CodeBlock -> ChangesViewType.CODE_BLOCK.ordinal
        is ChangesElement.Message -> ChangesViewType.MESSAGE.ordinal
        is ChangesElement.DiscussionFooter -> ChangesViewType.DISC_FOOTER.ordinal
        is ChangesElement.LoadMore -> ChangesViewType.LOAD_MORE.ordinal
        is ChangesElement.MessagesMore -> ChangesViewType.MESSAGES_MORE.ordinal
        is ChangesElement.Waves -> ChangesViewType.WAVES.ordinal
        is ChangesElement.BinaryFile, is ChangesElement.LargeFile -> ChangesViewType.BINARY_FILE.ordinal
        is ChangesElement.FilePlaceholder -> ChangesViewType.PLACEHOLDER.ordinal
        is ChangesElement.ModifiedLine -> ChangesViewType.WARNING_MSG.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Turns the ordinal from getItemViewType back into the enum. Both sides use the same
        // ordering, so reordering ChangesViewType keeps them consistent.
        return when (ChangesViewType.values()[viewType]) {
            ChangesViewType.FILE_HEADER -> CodeReviewViewHolder.FileHeader(context)
            ChangesViewType.CODE_BLOCK -> CodeReviewViewHolder.CodeBlock(context)
            ChangesViewType.MESSAGE -> CodeReviewViewHolder.Message(context)
            ChangesViewType.DISC_FOOTER -> CodeReviewViewHolder.DiscussionFooter(context)
            ChangesViewType.LOAD_MORE -> CodeReviewViewHolder.LoadMore(context)
            ChangesViewType.WAVES -> CodeReviewViewHolder.WavesBlock(context)
            ChangesViewType.BINARY_FILE -> CodeReviewViewHolder.BinaryFile(context)
            ChangesViewType.PLACEHOLDER -> CodeReviewViewHolder.FilePlaceholder(context)
            ChangesViewType.WARNING_MSG -> CodeReviewViewHolder.WarningMessage(context)
            ChangesViewType.MESSAGES_MORE -> CodeReviewViewHolder.MessagesMore(context)
        }
    }

    /**
     * A recycled holder may still hold the lifetime of the item it showed before. Ending that
     * lifetime first stops the old item's work before the new item is drawn. Only the Message
     * branch sets a new lifetime.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CodeReviewViewHolder).lifetime?.terminate()
        val data = getItem(position)
        when {
            data is ChangesElement.FileHeader -> {
                (holder as CodeReviewViewHolder.FileHeader).binding.bind(
                    data,
                    onFileExpandClick,
                    onFileCollapseClick,
                    onFileHeaderClick
                )
            }

            // A code block row configures its CodeViewer for embedding in the list, with scroll
            // bars hidden and parent scroll disallowed. It then sets the lines and hooks up line
            // and copy clicks.
            data is ChangesElement.CodeBlock -> {
                with((holder as CodeReviewViewHolder.CodeBlock).binding) {
                    with(codeViewer) {
                        binding.tableScrollView.disallowParentScroll = true
                        setFullscreen(true)
                        binding.tableScrollView.isHorizontalScrollBarEnabled = false
                        binding.tableScrollView.isVerticalScrollBarEnabled = false
                        binding.verticalTableScrollView.setVerticalScrollBarEnabled(false)
                        // the listener is detached while the code is set and re-attached once it is shown
                        setHorizontalScrollListener(null)
                        // The trailing lambda runs once the code is shown. It registers the viewer
                        // and moves it to the shared offset. The listener stays detached during
                        // that scrollTo, so the programmatic scroll is not reported back and
                        // re-broadcast to every viewer.
                        setCode(
                            data.lines,
                            wrapLines = data.wrapLines,
                            scrollMode = null,
                            expanded = data.showLines,
                            fontSize = data.fontSize,
                            true
                        ) {
                            codeViewers.add(this)
                            setHorizontalScrollListener(null)
                            binding.tableScrollView.scrollTo(horizontalScrollOffset, binding.tableScrollView.scrollY)
                            setHorizontalScrollListener(horizontalScrollListener)

                            // The scroll mode is chosen from the same wrapLines flag that was
                            // passed to setCode.
                            switchScrollMode(data.wrapLines)
                        }
                        setOnLineClickListener {
                            // Clicks whose index falls outside initialLines are ignored. A line is
                            // highlighted only if it has no discussions. The callback runs for
                            // every valid index, with or without a highlight.
                            if (it in 0 until data.initialLines.size) {
                                if (data.initialLines[it].discussions.isEmpty()) highlightLine(it)
                                onLineClick(data.initialLines[it], this)
                            }
                        }
                        // The call is qualified with the adapter so that the constructor callback
                        // runs from inside the with(codeViewer) scope.
                        setOnCopyClickListener { this@ReviewChangesAdapter.onCopyClick() }
                    }
                }
            }

            data is ChangesElement.Waves -> {
                with((holder as CodeReviewViewHolder.WavesBlock).binding) {
                    val resources = root.resources
                    // The quantity string is chosen by linesCount, and linesCount is also passed
                    // as its format argument.
                    text.setText(
                        resources.getQuantityString(
                            R.plurals.waves_hidden_lines_amount,
                            data.linesCount,
                            data.linesCount
                        )
                    )
                    // The expand button and the two waves each call a different expand action on
                    // the item.
                    expandButton.setSingleClickListener { data.onExpandAll() }
                    upperWave.setSingleClickListener { data.onExpandUpper() }
                    lowerWave.setSingleClickListener { data.onExpandLower() }

                    val context = root.context

                    // colorFilter holds a color int, not a filter. Each wave gets its own drawable
                    // from getDrawable and its own WaveDrawable, and both are tinted with the same
                    // color. The `!!` makes a missing drawable resource throw.
                    val colorFilter = ContextCompat.getColor(context, R.color.message_quote_decoration)
                    val upperWaveSrc = ContextCompat.getDrawable(context, R.drawable.wave_bg_fill_normal)
                    val upperWaveFill = WaveDrawable(upperWaveSrc!!, Shader.TileMode.REPEAT).apply {
                        setColorFilter(SimpleColorFilter(colorFilter))
                    }
                    upperWaveFill.let(upperWaveFillView::setBackground)
                    val lowerWaveSrc = ContextCompat.getDrawable(context, R.drawable.wave_bg_fill_normal)
                    val lowerWaveFill = WaveDrawable(lowerWaveSrc!!, Shader.TileMode.REPEAT).apply {
                        setColorFilter(SimpleColorFilter(colorFilter))
                    }
                    lowerWaveFill.let(lowerWaveFillView::setBackground)
                }
            }

            // Builds the text "modified originally on" followed by a link. The link part is
            // colored, is clickable through LinkSpan, and ends with an external-link icon.
            data is ChangesElement.ModifiedLine -> {
                val view = (holder as CodeReviewViewHolder.WarningMessage).binding.text
                val context = holder.itemView.context
                // Without LinkMovementMethod the TextView would not pass taps to LinkSpan, and the
                // link would not respond.
                view.movementMethod = LinkMovementMethod.getInstance()

                val original = SpannableStringBuilder()
                original.append(context.getString(R.string.modified_originally_on))

                val linkEnd = context.getString(R.string.modified_link)
                val linkSpan = SpannableString(linkEnd)
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_link))
                linkSpan.setSpan(colorSpan, 0, linkSpan.length, 0)
                linkSpan.setSpan(LinkSpan(context) {
                    // originalUrl may be null; the callback takes String? and receives it as it
                    // is.
                    onLinkClick(data.originalUrl)
                }, 0, linkSpan.length, 0)

                val imageDrawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_24_open_external)!!
                imageDrawable.setTint(ContextCompat.getColor(context, R.color.text_link))
                val imageSpan = ImageSpan(
                    imageDrawable,
                    ImageSpan.ALIGN_BOTTOM
                )
                // ImageSpan draws the drawable within its bounds, so without this square icon_8_24
                // size the icon would have no size to draw at.
                imageDrawable.setBounds(
                    0, 0,
                    context.resources.getDimensionPixelSize(R.dimen.icon_8_24),
                    context.resources.getDimensionPixelSize(R.dimen.icon_8_24)
                )
                // The image replaces the last character of the link string. If modified_link were
                // empty, the start would be -1 and setSpan would throw.
                linkSpan.setSpan(imageSpan, linkSpan.length - 1, linkSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                original.append(linkSpan)
                // The built text is frozen into an immutable SpannedString before it is set on the
                // view.
                val spanned = SpannedString.valueOf(original)

                view.text = spanned
            }

            data is ChangesElement.Message -> {
                with((holder as CodeReviewViewHolder.Message).binding) {
                    // The nested lifetime ends when the item's own lifetime ends, or earlier, when
                    // this holder is rebound and terminates it.
                    val lifetime = data.lifetime.makeNested()
                    holder.lifetime = lifetime
                    // indexOf finds the item by equality and returns -1 if it is absent. For a
                    // list [Header, Msg, Msg, Footer], index 1 is followed by a Msg, so it is not
                    // last. Index 2 is followed by the Footer, so it is last. With index -1,
                    // isLastMessage is false.
                    val index = currentList.indexOf(data)
                    // the message is the last one of its thread in the list
                    val isLastMessage = index >= 0 &&
                        currentList.getOrNull(index + 1) !is ChangesElement.Message
                    // The reply action appears only on the last message of a thread, and only when
                    // the item has a footer. The reply and collapse listeners do nothing when the
                    // footer is null.
                    message.drawMessage(
                        lifetime,
                        data.coroutineContext,
                        data.data,
                        defaultPresentationParams.copy(
                            showReplyInDiscussions = isLastMessage && data.footer != null,
                            replyListener = {
                                val foot = data.footer
                                if (foot != null) {
                                    onDiscussionReplyClick(foot)
                                }
                            },
                            collapseListener = {
                                val foot = data.footer
                                if (foot != null) {
                                    onDiscussionCollapseClick(foot)
                                }
                            }
                        )
                    )
                    // turn off message click listener
                    message.setClickListener { }

                    // For index 0 or -1, getOrNull returns null, so the upper divider shows. The
                    // upper divider shows whenever the previous element is neither a message nor a
                    // footer, which means the first message of a thread. The lower divider closes
                    // a thread only when no footer row follows it.
                    val element = currentList.getOrNull(index - 1)
                    upperDivider.isVisible =
                        element !is ChangesElement.Message && element !is ChangesElement.DiscussionFooter
                    lowerDivider.isVisible = isLastMessage &&
                        currentList.getOrNull(index + 1) !is ChangesElement.DiscussionFooter
                }
            }

            data is ChangesElement.DiscussionFooter -> {
                // The footer row routes its reply and collapse buttons to the same callbacks as
                // the message row, passing the item's footer.
                with((holder as CodeReviewViewHolder.DiscussionFooter).binding) {
                    replyButton.setSingleClickListener {
                        onDiscussionReplyClick(data.footer)
                    }
                    collapseButton.setSingleClickListener {
                        onDiscussionCollapseClick(data.footer)
                    }
                }
            }

            data is ChangesElement.LoadMore -> {
                // Nothing is bound for this row. The cast only checks that the holder type matches
                // and throws if it does not.
                holder as CodeReviewViewHolder.LoadMore
            }

            data is ChangesElement.MessagesMore -> {
                val textView = (holder as CodeReviewViewHolder.MessagesMore).binding.text
                val resources = textView.resources
                // The dots icon is wrapped in a centered layer of icon_8_24 on each side and
                // tinted. It is then placed at the start of the text, and tapping the text calls
                // the item's onLoad.
                val iconSize = resources.getDimensionPixelSize(R.dimen.icon_8_24)

                val icon = ContextCompat.getDrawable(
                    textView.context, R.drawable.ic_more_dots_24
                )!!.let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) }
                icon.setTint(ContextCompat.getColor(textView.context, R.color.icon_tertiary))

                textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                textView.setSingleClickListener {
                    data.onLoad()
                }
            }

            // A binary file row shows the large-file text when the file type is LARGE and the
            // binary-file text otherwise. A LargeFile element always shows the large-file text.
            data is ChangesElement.BinaryFile -> with((holder as CodeReviewViewHolder.BinaryFile).binding) {
                text.setText(
                    if (data.file.fileType == GitFileType.LARGE) R.string.large_file
                    else R.string.binary_file
                )
            }

            data is ChangesElement.LargeFile -> with((holder as CodeReviewViewHolder.BinaryFile).binding) {
                text.setText(R.string.large_file)
            }

            data is ChangesElement.FilePlaceholder -> with(holder as CodeReviewViewHolder.FilePlaceholder) {
                val context = itemView.context

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line1,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.16f, 0.33f),
                        if (context.isNightMode) 0.19f else 0.09f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line2,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.23f, 0.09f, 0.36f),
                        if (context.isNightMode) 0.1f else 0.04f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line3,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.09f, 0.32f, 0.09f, 0.09f),
                        if (context.isNightMode) 0.06f else 0.04f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line4,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.25f),
                        if (context.isNightMode) 0.05f else 0.04f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line5,
                    PlaceholderCodeLineDrawable(context, emptyList(), 0f)
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line6,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.26f, 0.44f),
                        if (context.isNightMode) 0.12f else 0.07f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line7,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.48f),
                        if (context.isNightMode) 0.06f else 0.03f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line8,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.33f),
                        if (context.isNightMode) 0.05f else 0.03f
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line9,
                    PlaceholderCodeLineDrawable(
                        context,
                        listOf(0.15f),
                        0.05f,
                        20.dpToPx()
                    )
                )

                CodeReviewViewHolder.FilePlaceholder.styleLine(
                    binding.line10,
                    PlaceholderCodeLineDrawable(context, emptyList(), 0f)
                )
            }
        }
    }

    /**
     * RecyclerView can reattach a cached view without binding it again, so the viewer is
     * registered and aligned here as well as after setCode. The listener is detached around the
     * scrollTo for the same reason as in bind.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as CodeReviewViewHolder

        when (holder) {
            is CodeReviewViewHolder.CodeBlock -> {
                val codeViewer = holder.binding.codeViewer
                codeViewers.add(codeViewer)
                codeViewer.setHorizontalScrollListener(null)
                codeViewer.binding.tableScrollView.scrollTo(horizontalScrollOffset, codeViewer.binding.tableScrollView.scrollY)
                codeViewer.setHorizontalScrollListener(horizontalScrollListener)
            }
            is CodeReviewViewHolder.FilePlaceholder -> {
                // The shimmer runs only while the row is attached; it is stopped again when the
                // row detaches.
                holder.binding.mainLayout.startShimmer()
            }
        }
    }

    /**
     * Detached viewers are dropped from the set, so later broadcasts no longer scroll them. They
     * pick up the current offset again when they reattach.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as CodeReviewViewHolder

        when (holder) {
            is CodeReviewViewHolder.CodeBlock -> {
                codeViewers.remove(holder.binding.codeViewer)
            }
            is CodeReviewViewHolder.FilePlaceholder -> {
                holder.binding.mainLayout.stopShimmer()
            }
        }
    }
}
