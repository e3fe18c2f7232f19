/*
 * Turns chat message text into a cached form that can be bound to a TextView. Both render paths
 * look up ChatPersistence.messageCache by message id and reuse an entry only when its stored text
 * equals the incoming text. Otherwise they build a Plain entry, or a Markdown entry parsed up
 * front, and store it under that id. Callers then call bindTo on the result, which sets the view's
 * content and hides the view when that content is empty.
 */
package circlet.android.ui.chat.messageRender.common

import android.text.Spanned
import android.view.View
import android.widget.TextView
import circlet.android.runtime.ChatPersistence
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.MarkdownParserFactory
import circlet.client.api.AttachmentInfo
import circlet.client.api.EntityMention
import circlet.client.api.M2TextItemContent
import circlet.client.api.decorateWith
import circlet.common.Mention
import circlet.m2.channel.ChannelItemModel

/**
 * Holds the shared parser used for messages without attachments, and the factory that builds an
 * attachment-aware parser for the rest.
 */
class ChatMessagesTextRender(private val parser: MarkdownParser, private val parserFactory: MarkdownParserFactory) {

    companion object {
        /**
         * This variant is for callers that already know whether the text is markdown, and it does
         * not decorate mentions. Example: a non-markdown text with no match of
         * Mention.MENTION_REGEX becomes Plain, while markdown text or any mention match goes
         * through parseMarkdown.
         */
        fun render(messageId: String, text: String, isMarkdown: Boolean, parser: MarkdownParser) : CachedText =
            ChatPersistence.messageCache.let { cache ->
                cache[messageId]?.takeIf { it.text == text } ?: let {
                    val cached = when {
                        !isMarkdown && !Mention.MENTION_REGEX.containsMatchIn(text) -> CachedText.Plain(text)
                        else -> CachedText.Markdown(text, parser.parseMarkdown(text), parser)
                    }
                    cache.put(messageId, cached)
                    cached
                }
            }
    }

    /**
     * The message counts as markdown only when its details are M2TextItemContent with markdown
     * set; any other details type is treated as not markdown.
     */
    fun renderMessage(message: ChannelItemModel) : CachedText {
        val isMarkdown = (message.details as? M2TextItemContent)?.markdown == true
        return renderCached(message.itemId, message.text, isMarkdown, message.attachments, message.mentions)
    }

    fun renderCached(msgId: String, rawText: String, isMarkdown: Boolean, attachments: List<AttachmentInfo>?, mentions: List<EntityMention>) : CachedText =
        ChatPersistence.messageCache.let { cache ->
            cache[msgId]?.takeIf { it.text == rawText } ?: let {
                // Mentions are decorated before the plain-or-markdown choice, so a string changed
                // by decoration also forces markdown rendering.
                val text = rawText.decorateWith(mentions)
                val cached = when {
                    isMarkdown || rawText != text || Mention.MENTION_REGEX.containsMatchIn(text) -> {
                        // The entry keeps the parser that produced it, so bindTo later applies the
                        // spans with that same parser.
                        val ps = if (attachments.isNullOrEmpty())
                            parser
                        else
                            parserFactory.createParser(attachments)
                        CachedText.Markdown(text, ps.parseMarkdown(text), ps)
                    }
                    else -> CachedText.Plain(text)
                }
                // Putting the entry under msgId replaces any earlier entry whose text did not
                // match.
                cache.put(msgId, cached)
                cached
            }
        }

    sealed class CachedText {
        abstract val text: CharSequence
        abstract fun bindTo(textView: TextView)

        /**
         * bindTo hides the view when the parsed Spanned is empty, even if the source text was not
         * empty.
         */
        data class Markdown(override val text: CharSequence, val markdownValue: Spanned, val cachedParser: MarkdownParser) : CachedText() {
            override fun bindTo(textView: TextView) {
                cachedParser.setMarkdownText(textView, markdownValue)
                textView.visibility = if (markdownValue.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        data class Code(
            val title: String? = null,
            val subtitle: String? = null,
            val codeBlock: CodeBlock,
            override val text: String = "",
            val asyncCodeLines: (suspend () -> CodeBlock)? = null
        ) : CachedText() {
            override fun bindTo(textView: TextView) {
                textView.text = text
                textView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // asyncCodeLines takes no part in equality
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as Code
                if (codeBlock != other.codeBlock) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (text != other.text) return false
                return true
            }

            /**
             * Mixes the same four fields as equals, using the usual 31 multiplier, with a null
             * title or subtitle counting as 0, so equal Code values hash alike.
             */
            override fun hashCode(): Int {
                var result = codeBlock.hashCode()
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + text.hashCode()
                return result
            }
        }


        data class Plain(override val text: CharSequence) : CachedText() {
            override fun bindTo(textView: TextView) {
                textView.text = text
                textView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
