/*
 * Splits markdown into an ordered list of plain-text and fenced-code pieces. It parses the text
 * with the CommonMark flavour and records offsets for each code fence as a CodeBlockRange. It then
 * slices the original string between those offsets. A fence inside a block quote is not extracted;
 * its text is dropped, and a string resource is appended to the text before it.
 */
package circlet.android.ui.common.markdown

import android.content.res.Resources

import androidx.annotation.WorkerThread

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.accept
import org.intellij.markdown.ast.visitors.Visitor
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor

object SpaceMarkdownParser {
    val parser = org.intellij.markdown.parser.MarkdownParser(CommonMarkFlavourDescriptor(true), false)
    private val blockElementTypes = setOf(MarkdownElementTypes.CODE_FENCE)

    /**
     * Divides text into text blocks and fenced code blocks.
     */
    @WorkerThread
    fun parseBlocks(resources: Resources, text: String): List<ParsedBlock> {
        val ast = parser.buildMarkdownTreeFromString(text)

        val blocks = mutableListOf<CodeBlockRange>()

        ast.accept(object : Visitor {
            override fun visitNode(node: ASTNode) {
                if (node.type in blockElementTypes) {
                    // Walks from the fence up through all its ancestors. A fence anywhere inside a
                    // quote is flagged to be replaced rather than extracted.
                    val insideBlockQuote = generateSequence(node) { it.parent }.any { it.type == MarkdownElementTypes.BLOCK_QUOTE }

                    // Missing tokens fall back to neighbouring offsets, so the later substrings
                    // stay in order. With no language the language slice is empty. With no closing
                    // fence the content runs to the node's end. With no content the code is empty.
                    val openingTagEnd = node.children.firstOrNull { it.type == MarkdownTokenTypes.CODE_FENCE_START }?.endOffset ?: node.startOffset
                    val langStart = node.children.firstOrNull { it.type == MarkdownTokenTypes.FENCE_LANG }?.startOffset ?: openingTagEnd

                    val contentEnd = node.children.firstOrNull { it.type == MarkdownTokenTypes.CODE_FENCE_END }?.startOffset ?: node.endOffset
                    val contentStart = node.children.firstOrNull { it.type == MarkdownTokenTypes.CODE_FENCE_CONTENT }?.startOffset ?: contentEnd
                    blocks.add(CodeBlockRange(node.startOffset, node.endOffset, langStart, contentStart, contentEnd, insideBlockQuote))
                } else {
                    // Only nodes that are not fences are descended into.
                    node.children.forEach { visitNode(it) }
                }
            }
        })

        // With no fences, the whole text is a single block at offset 0.
        if (blocks.isEmpty()) {
            return listOf(ParsedBlock.TextBlock(text, 0))
        }

        // Offset just past the previous fence. It is updated inside flatMap, which visits fences
        // in the order they were found.
        var nextStartIndex = 0

        return blocks.flatMap { it ->
            val prefixText = text.substring(nextStartIndex, it.start)
            val codeBlock = if (it.shouldReplace) {
                // The prefix text and the resource string are merged into one text block, even
                // when the prefix is blank.
                listOf(ParsedBlock.TextBlock(prefixText + resources.getString(2131951939), nextStartIndex))
            } else {
                // A blank stretch between fences produces no text block.
                val prefixBlock = if (prefixText.isBlank()) emptyList() else listOf(ParsedBlock.TextBlock(prefixText, nextStartIndex))

                // For example, content "a\nb\n" before the closing fence yields the code "a\nb".
                val contentEnd = if (text.getOrNull(it.contentEnd - 1) == '\n') it.contentEnd - 1 else it.contentEnd // do not add newline before closing tag
                // maxOf keeps the end index from falling before the start. That case can occur
                // when the content is empty.
                val code = text.substring(it.contentStart, maxOf(contentEnd, it.contentStart))
                // The text between the language start and the content start is trimmed, so
                // "kotlin\n" gives "kotlin".
                val lang = text.substring(it.langStart, it.contentStart).trim()
                prefixBlock + ParsedBlock.CodeBlock(lang, code)
            }
            nextStartIndex = it.end
            codeBlock
        }.let {
            // Text after the last fence is kept only if it is not blank. Its block carries the
            // last fence's end offset.
            if (nextStartIndex < text.length) {
                val lastEndText = text.substring(nextStartIndex)
                if (lastEndText.isBlank()) {
                    it
                } else {
                    it + ParsedBlock.TextBlock(lastEndText, nextStartIndex)
                }
            } else it
        }
    }
}
