/*
 * Defines a Markdown flavour on top of the CommonMark descriptor that swaps in its own block
 * processor, inline parser order and inline lexer. Block structure comes from
 * SpaceMarkerProcessor's default factory. Tokens come from the lexer of an SFM descriptor shared
 * through the companion. The inline parsers then run over those tokens in the order the sequence
 * gives. The companion's provider map decides which nodes get a tag of their own and which only
 * pass their children through.
 */
package runtime.html.markdown

import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.flavours.gfm.GFMElementTypes
import org.intellij.markdown.flavours.gfm.GFMTokenTypes
import org.intellij.markdown.flavours.gfm.StrikeThroughDelimiterParser
import org.intellij.markdown.flavours.space.SFMFlavourDescriptor
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.acceptChildren
import org.intellij.markdown.html.GeneratingProvider
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.html.SimpleTagProvider
import org.intellij.markdown.html.TrimmingInlineHolderProvider
import org.intellij.markdown.lexer.MarkdownLexer
import org.intellij.markdown.parser.MarkerProcessorFactory
import org.intellij.markdown.parser.sequentialparsers.EmphasisLikeParser
import org.intellij.markdown.parser.sequentialparsers.SequentialParser
import org.intellij.markdown.parser.sequentialparsers.SequentialParserManager
import org.intellij.markdown.parser.sequentialparsers.impl.AutolinkParser
import org.intellij.markdown.parser.sequentialparsers.impl.BacktickParser
import org.intellij.markdown.parser.sequentialparsers.impl.EmphStrongDelimiterParser
import org.intellij.markdown.parser.sequentialparsers.impl.ImageParser
import org.intellij.markdown.parser.sequentialparsers.impl.InlineLinkParser
import org.intellij.markdown.parser.sequentialparsers.impl.ReferenceLinkParser
import runtime.html.emoji.EmojiParser
import runtime.html.emoji.EmojiTypes

@Suppress("MemberVisibilityCanBePrivate")
class SpaceMarkdownFlavour : CommonMarkFlavourDescriptor(true) {
    /**
     * Fixed private switches that pick the parser sequence; with fullParsing true, the hand-built
     * list below is the one returned.
     */
    private val fullParsing: Boolean = true
    private val inlineOnly: Boolean = false

    override val markerProcessorFactory: MarkerProcessorFactory = SpaceMarkerProcessor.Factory.instance

    override val sequentialParserManager: SequentialParserManager = object : SequentialParserManager() {
        // A new list is built on every call, so removeAll only ever trims that fresh list. Parsers
        // run in list order, so the autolink, backtick and image parsers come before the emphasis
        // and strikethrough parser at the end.
        override fun getParserSequence(): List<SequentialParser> {
            return if (fullParsing || inlineOnly) {
                mutableListOf(
                    AutolinkParser(listOf(MarkdownTokenTypes.AUTOLINK, GFMTokenTypes.GFM_AUTOLINK)),
                    BacktickParser(),
                    ImageParser(),
                    EmojiParser(),
                    InlineLinkParser(),
                    ReferenceLinkParser(),
                    LineBreaksParser(),
                    EmphasisLikeParser(EmphStrongDelimiterParser(),
                        StrikeThroughDelimiterParser())
                ).apply { if (inlineOnly) {
                    // In inline-only mode reference links are dropped, and images are dropped only
                    // when full parsing is also off.
                    this.removeAll { it is ReferenceLinkParser }
                    if (!fullParsing) { this.removeAll { it is ImageParser } }
                } }
            } else {
                // With neither switch set, the SFM descriptor's own sequence is reused with
                // EmojiParser appended after all of its parsers.
                spaceDescriptor.sequentialParserManager.getParserSequence() + EmojiParser()
            }
        }

    }

    /**
     * Lexing is delegated to the shared SFM descriptor, so this flavour and that descriptor split
     * text into tokens the same way.
     */
    override fun createInlinesLexer(): MarkdownLexer = spaceDescriptor.createInlinesLexer()

    /** Writes no tag of its own, only the node's children. */
    open class EmptyProvider : GeneratingProvider {
        // Each child is visited with the same visitor and so is rendered by its own provider; a
        // leaf node has no children, so nothing is written for it.
        override fun processNode(visitor: HtmlGenerator.HtmlGeneratingVisitor, text: String, node: ASTNode) {
            node.acceptChildren(visitor)
        }
    }

    /**
     * Created once and shared by every instance; both the else branch of getParserSequence and
     * createInlinesLexer use spaceDescriptor. In htmlGeneratingProviders, autolinks, code spans,
     * strikethrough and inline links map to EmptyProvider, so their content is emitted with no
     * surrounding tag.
     */
    companion object {
        val spaceDescriptor = SFMFlavourDescriptor()

        /**
         * Inline element types, including the emoji type from EmojiTypes; IMAGE, PARAGRAPH and
         * hard line breaks are kept apart in extraTypes.
         */
        val supportedTypes = listOf(
            GFMElementTypes.STRIKETHROUGH,
            GFMTokenTypes.GFM_AUTOLINK,
            MarkdownElementTypes.AUTOLINK,
            MarkdownElementTypes.CODE_SPAN,
            MarkdownElementTypes.EMPH,
            MarkdownElementTypes.INLINE_LINK,
            MarkdownElementTypes.LINK_LABEL,
            MarkdownElementTypes.LINK_TEXT,
            MarkdownElementTypes.LINK_TITLE,
            MarkdownElementTypes.STRONG,
            EmojiTypes.emojiType
        )

        val extraTypes = listOf(
            MarkdownElementTypes.IMAGE,
            MarkdownElementTypes.PARAGRAPH,
            MarkdownTokenTypes.HARD_LINE_BREAK
        )

        // The empty anonymous providers keep the interface defaults, and the "strong" provider wraps
        // its element in a strong tag.
        val htmlGeneratingProviders = hashMapOf<IElementType, GeneratingProvider>(
            MarkdownElementTypes.MARKDOWN_FILE to object : TrimmingInlineHolderProvider() {},
            GFMTokenTypes.GFM_AUTOLINK to EmptyProvider(),
            MarkdownElementTypes.CODE_SPAN to EmptyProvider(),
            MarkdownElementTypes.STRONG to SimpleTagProvider("strong"),
            MarkdownElementTypes.LINK_TITLE to TrimmingInlineHolderProvider(),
            GFMElementTypes.STRIKETHROUGH to EmptyProvider(),
            MarkdownElementTypes.INLINE_LINK to EmptyProvider()
        )
    }
}
