/*
 * Parses text with a SpaceMarkdownFlavour into an AST so that an ordinary parse failure never
 * reaches the caller, and exposes a set of token types. The JVM name gives Java callers a fixed
 * class name for these top-level members.
 */
@file:JvmName("SpaceMarkdownFlavourKt")

package runtime.html.markdown

import java.util.concurrent.CancellationException
import libraries.klogging.isStrictErrorLogging
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.CompositeASTNode
import org.intellij.markdown.ast.LeafASTNode
import org.intellij.markdown.flavours.gfm.GFMTokenTypes
import org.intellij.markdown.parser.MarkdownParser


/**
 * A hash set of punctuation, whitespace, line-end and text token types, so membership tests take
 * constant time.
 */
val skippedTokenTypes = setOf(
    GFMTokenTypes.TILDE,
    MarkdownTokenTypes.BACKTICK,
    MarkdownTokenTypes.COLON,
    MarkdownTokenTypes.DOUBLE_QUOTE,
    MarkdownTokenTypes.EMPH,
    MarkdownTokenTypes.EOL,
    MarkdownTokenTypes.EXCLAMATION_MARK,
    MarkdownTokenTypes.HARD_LINE_BREAK,
    MarkdownTokenTypes.LBRACKET,
    MarkdownTokenTypes.LPAREN,
    MarkdownTokenTypes.RBRACKET,
    MarkdownTokenTypes.RPAREN,
    MarkdownTokenTypes.SINGLE_QUOTE,
    MarkdownTokenTypes.TEXT,
    MarkdownTokenTypes.WHITE_SPACE
)

// Parses twice at most; if both attempts fail, the whole text becomes a single plain paragraph
fun SpaceMarkdownFlavour.parseMarkdown(text: String): ASTNode {
    // The first attempt passes true as the parser's second argument; the retry below differs only
    // in passing false.
    val node = try {
        MarkdownParser(this, true).buildMarkdownTreeFromString(text)
    } catch (e: Throwable) {
        // Interruption and cancellation are rethrown instead of being treated as a parse failure,
        // so callers can still stop the work.
        if (e is InterruptedException || e is CancellationException) throw e
        // The same failure is logged as an error in strict mode and as a warning otherwise.
        if (isStrictErrorLogging()) logger.error(e) else logger.warn(e)
        null
    }
    if (node != null) return node

    val retriedNode = try {
        MarkdownParser(this, false).buildMarkdownTreeFromString(text)
    } catch (e: Throwable) {
        if (e is InterruptedException || e is CancellationException) throw e
        if (isStrictErrorLogging()) logger.error(e) else logger.warn(e)
        null
    }
    // The fallback is one TEXT leaf covering offsets 0 to text.length under a paragraph, so "a*b"
    // gives a leaf spanning 0..3 and is kept as a single text run; empty input gives a 0..0 leaf.
    return retriedNode ?: CompositeASTNode(MarkdownElementTypes.MARKDOWN_FILE, listOf(
        CompositeASTNode(MarkdownElementTypes.PARAGRAPH, listOf(
            LeafASTNode(MarkdownTokenTypes.TEXT, 0, text.length)
        ))
    ))
}
