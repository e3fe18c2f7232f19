/*
 * Builds the chat card for a feed event that added a code discussion. It resolves the discussion
 * and its review, splits the anchored file path into a title and folder, and turns the stored
 * snippet into a CodeBlock. Plain snippets go through CodeBlockFactory with the anchored lines
 * selected. Inline diff snippets are mapped line by line with the diff colour helpers. One
 * expanded property is shared by the returned card and its onExpand callback, so toggling writes
 * back to the caller's property when one is passed.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import androidx.core.content.ContextCompat
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.isNightMode
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.codeblock.CodeBlockFactory
import circlet.android.ui.codeblock.CodeLine
import circlet.android.ui.codeblock.CodePart
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionSnippet
import circlet.platform.client.resolveOrNull
import libraries.basics.getFileName
import libraries.basics.getFolderPath
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * The snippet of the discussion that [event] added, with its review and state. Returns null while
 * the discussion record is not loaded.
 *
 * [caches] give the discussion state (none without them); [expanded] keeps the shown/hidden
 * state of the snippet between builds: without it an open discussion starts expanded and a
 * resolved one collapsed. [enableHighlighting] colours the code by its syntax.
 */
fun formatCodeDiscussionAdded(
    caches: AndroidCodeDiscussionCaches?,
    event: CodeDiscussionAddedFeedEvent,
    expanded: MutableProperty<Boolean>?,
    lifetime: Lifetime,
    imageLoader: ImageLoader,
    context: Context,
    enableHighlighting: Boolean
): ChatContract.MessageCustomContent.CodeDiscussionAdded? {
    // Only the discussion is required; a missing review just leaves the review number null and
    // takes the project key from the anchor instead.
    val discussion = event.codeDiscussion.resolveOrNull() ?: return null
    val review = event.codeReview.resolveOrNull()
    val anchor = discussion.anchor

    // A missing filename becomes an empty path, and an empty folder becomes null so the block gets
    // no subtitle.
    val path = anchor.filename ?: ""
    val title = getFileName(path)
    val folder = getFolderPath(path).takeIf { it.isNotEmpty() }

    val codeBlock = when (val snippet = discussion.snippet) {
        is CodeDiscussionSnippet.PlainSnippet -> {
            // The anchor's lines, to the end anchor when there is one, are marked.
            val endLine = discussion.endAnchor?.line ?: anchor.line
            CodeBlockFactory.createFromFileContent(
                title = title,
                code = snippet.lines,
                selectedLine = anchor.line,
                selectedLineLength = if (anchor.line != null && endLine != null) endLine - anchor.line + 1 else null,
                context = context,
                enableHighlighting = enableHighlighting
            ).copy(subtitle = folder)
        }
        is CodeDiscussionSnippet.InlineDiffSnippet -> {
            // Night mode is read once here, not for every line.
            val nightMode = context.isNightMode
            CodeBlock(title, folder, snippet.lines.map { line ->
                val gutter = ContextCompat.getColor(context, lineBackgroundRes(line.type))
                // Stored line numbers are shown one higher, so 4 displays as 5; a missing number
                // shows an empty cell that still takes the gutter colour.
                CodeLine(
                    oldLineNum = CodePart(line.oldLineNumber?.inc()?.toString() ?: "", gutter),
                    newLineNum = CodePart(line.newLineNumber?.inc()?.toString() ?: "", gutter),
                    body = CodePart(
                        if (enableHighlighting) line.formatLine(nightMode, context) else line.text,
                        ContextCompat.getColor(context, lineTextRes(line.type))
                    )
                )
            }, null)
        }
        // With no snippet the card still shows the title and folder over an empty code block.
        null -> CodeBlock(title, folder, emptyList(), null)
    }

    // A fallback property is created fresh on each call, so its toggled state is lost on the next
    // build.
    val expandedProperty = expanded ?: PropertyImpl(!discussion.resolved)

    return ChatContract.MessageCustomContent.CodeDiscussionAdded(
        projectKey = review?.projectKey?.key ?: anchor.project.key,
        reviewNumber = review?.number?.toString(),
        discussionId = discussion.id,
        anchor = anchor,
        codeBlock = codeBlock,
        suggestedEdit = discussion.suggestedEdit,
        discussionState = caches?.let { AndroidUiProperty(lifetime, it.discussion(event.codeDiscussion, lifetime)) },
        commit = null,
        expanded = AndroidUiProperty(lifetime, expandedProperty),
        imageLoader = imageLoader,
        onExpand = { expandedProperty.value = it }
    )
}
