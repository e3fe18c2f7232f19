/*
 * Turns a chat message into the content the chat view shows, either one rendered text or a list of
 * markdown blocks. toMessageCustomContent picks the path by useMarkdown. On the markdown path it
 * decorates the text with mentions, then toTextBlocks parses it and maps each block to a cached
 * text or a code entry. Code entries carry a lambda that runs the syntax highlighter later. If
 * building a code entry throws, an empty code block is added in its place.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.runtime.utils.isNightMode
import circlet.android.runtime.utils.logging.AppError
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.codeblock.CodeBlockFactory
import circlet.android.ui.codeblock.CodeLines
import circlet.android.ui.codeblock.SyntaxHighlighter
import circlet.android.ui.common.markdown.ParsedBlock
import circlet.android.ui.common.markdown.SpaceMarkdownParser
import circlet.client.api.AttachmentInfo
import circlet.client.api.decorateWith
import circlet.m2.channel.ChannelItemModel
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger {}

/**
 * syntaxHighlighter is used only on the markdown path.
 */
fun toMessageCustomContent(
        message: ChannelItemModel,
        useMarkdown: Boolean,
        syntaxHighlighter: SyntaxHighlighter,
        messagesTextRender: ChatMessagesTextRender,
        context: Context): ChatContract.MessageCustomContent {
    // An archived message is never flagged pending, whatever its pending flag says.
    val isPending = message.pending && !message.archived
    return if (useMarkdown) {
        val text = message.text.decorateWith(message.mentions)
        ChatContract.MessageCustomContent.TextWithMarkdown(text.toTextBlocks(
                message.itemId, context, syntaxHighlighter, messagesTextRender, message.attachments
        ), isPending)
    } else {
        // Without markdown, the whole message goes to the render as a single text with the same
        // pending flag.
        ChatContract.MessageCustomContent.Text(messagesTextRender.renderMessage(message), isPending)
    }
}

/**
 * Returns one entry per parsed block, in parse order. Only text blocks receive the attachments.
 */
fun String.toTextBlocks(
        messageId: String,
        context: Context,
        syntaxHighlighter: SyntaxHighlighter,
        messagesTextRender: ChatMessagesTextRender,
        attachments: List<AttachmentInfo>?
): ArrayList<ChatMessagesTextRender.CachedText> {
    val blocks = ArrayList<ChatMessagesTextRender.CachedText>()
    // Parsing needs the context's resources.
    val parsedBlocks = SpaceMarkdownParser.parseBlocks(context.resources, this)
    for (b in parsedBlocks) {
        when (b) {
            is ParsedBlock.TextBlock -> {
                // The cache key joins message id and block index, e.g. "m1_0", "m1_1", so blocks
                // of one message stay distinct.
                // Mentions are already decorated into the text, so none are passed again.
                blocks.add(messagesTextRender.renderCached("${messageId}_${b.index}", b.text, true, attachments, emptyList()))
            }
            is ParsedBlock.CodeBlock -> {
                // The try covers building the plain block and the lambda object only, so anything
                // the lambda throws when it runs later is not caught here.
                try {
                    // Plain lines are shown first; the update lambda replaces them with highlighted ones
                    val message: ChatMessagesTextRender.CachedText = ChatMessagesTextRender.CachedText.Code(
                            codeBlock = CodeBlockFactory.createCodeBlock(context, CodeLines(b.code.split("\n")), b.lang),
                            asyncCodeLines = {
                                val markup = syntaxHighlighter.loadCodeMarkup(b.code, b.lang)
                                CodeBlockFactory.createCodeBlock(
                                        context,
                                        CodeLines(
                                                markup.map { SyntaxHighlighter.buildHighlightedText(it.syntax, it.text, context.isNightMode) }
                                        ),
                                        b.lang
                                )
                            }
                    )
                    blocks.add(message)
                } catch (e: Exception) {
                    // The error is logged rather than rethrown, so one bad code block does not
                    // drop the rest of the message.
                    logger.error(AppError("Couldn't highlight syntax for code snippet.", e))
                    // An empty block keeps the count and order of entries: a message of text, code
                    // and text still yields three entries.
                    blocks.add(ChatMessagesTextRender.CachedText.Code(codeBlock = CodeBlock("", null, emptyList(), null)))
                }
            }
        }
    }
    // The list is empty if the parser finds no blocks.
    return blocks
}
