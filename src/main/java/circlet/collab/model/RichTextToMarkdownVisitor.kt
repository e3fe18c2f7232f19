/*
 * Converts a JSON rich-text tree into Markdown text, built up in one StringBuilder. visitNode
 * dispatches each node to a converter looked up by its type, and converters call back into
 * visitChildren, visitInline, visitList and visitItem to recurse. All text goes out through
 * writeText and startLine. Mutable fields carry context between calls: a finished block is stored
 * in pendingBlock and its blank-line separation is written later, at the next line start. For
 * inline content, each child's marks are first normalized by sanitizeMarks, so that mark prefixes
 * and postfixes open and close as nested spans.
 */
package circlet.collab.model

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.fieldNames
import runtime.json.getElement
import runtime.json.objectMapper

class RichTextToMarkdownVisitor {

    /**
     * Nothing clears this buffer, so each instance accumulates the output of everything it visits;
     * atLineStart decides line starts from its last character.
     */
    val out = StringBuilder()

    /**
     * When set, writeText trims the whole text before splitting it; visitInline sets it only while
     * visiting the first text child and resets it right after.
     */
    var discardTrailingWhitespace = false
    /**
     * The last finished block not yet separated from what follows; the next startLine writes the
     * separation and clears it.
     */
    var pendingBlock: JsonObject? = null
    /**
     * Written at the start of every line inside nested items; visitItem extends it for each
     * nesting level and restores the previous value afterwards.
     */
    var linePrefix: String? = null
    /**
     * True inside visitList, so a nested list is separated from its parent item by a single
     * newline instead of a blank line.
     */
    var inList = false

    /**
     * Kept as a separate Lazy so TableState is only constructed when tableState is first read.
     */
    private val tableStateLazy = lazy { TableState() }
    val tableState: TableState by tableStateLazy

    /**
     * Each line goes through startLine, so pending separation and linePrefix are applied before
     * it. With trimAndEscape, the line is passed through escapeMarkdown together with whether the
     * output is still at a line start after the prefix.
     */
    fun writeText(text: String, trimAndEscape: Boolean) {
        (if (discardTrailingWhitespace) text.trim() else text).split('\n').forEachIndexed { index, line ->
            // The newline from split goes first, so startLine writes the prefix at the start of
            // each continued line.
            if (index != 0) {
                out.append('\n')
            }
            startLine()
            out.append(if (trimAndEscape) escapeMarkdown(line, atLineStart() || pendingBlock != null) else line)
        }
    }

    fun visitNode(currentNode: JsonObject, parent: JsonObject?, currentIndex: Int) {
        // An unregistered node type aborts the conversion with an error naming the type, rather
        // than being skipped.
        val converter = nodeConverters[currentNode.type]
            ?: error("no converter for node '${currentNode.type}'")
        converter.convert(this, currentNode, currentIndex, parent)
    }

    fun visitChildren(parent: JsonObject) {
        parent.content.forEachIndexed { i, element ->
            visitNode(element.asObject(), parent, i)
        }
    }

    // pairs each child with the marks it keeps; a mark skipped by a child stays on it only while the mark goes on after it
    private fun sanitizeMarks(children: Array<JsonElement>): List<NodeWithSanitizedMarks> {
        // Records the first child that skipped a still-open mark. If that mark never reappears, it
        // is stripped from every child from that index up to the close.
        class PossibleClosePos(val node: JsonObject, val depth: Int)

        val openMarks = mutableListOf<JsonObject>()
        val closePositions = mutableListOf<PossibleClosePos>()
        val inlineMarks = mutableListOf<Pair<JsonObject, MutableList<JsonObject>>>()

        // drop open marks that are not in current child
        fun closeMarks(childMarks: List<JsonObject>, nextIndex: Int) {
            /**
             * Walks backwards so that removeAt does not shift indices that are still to be
             * checked.
             */
            for (i in openMarks.lastIndex downTo 0) {
                val mark = openMarks[i]
                if (!containsMark(childMarks, mark)) {
                    val possibleClosePos = closePositions.firstOrNull { it.node.isSameMark(mark) }
                    if (possibleClosePos != null) {
                        closePositions.remove(possibleClosePos)
                        // Only children before nextIndex are in inlineMarks yet, because the
                        // current child is added after closeMarks runs.
                        for (ci in possibleClosePos.depth until nextIndex) {
                            val inlineMarksEntry = inlineMarks[ci]
                            inlineMarksEntry.second.removeAll { it.isSameMark(mark) }
                        }
                    }
                    openMarks.removeAt(i)
                }
            }
        }

        children.forEachIndexed { i, childElement ->
            val child = childElement.asObject()
            val childMarks = mutableListOf<JsonObject>()
            child.marks.forEach { markElement ->
                val mark = markElement.asObject()
                var skip = false
                // Inclusive marks are skipped on blank text, every mark on breaks, and non-link
                // marks on emoji and images. A skipped mark is kept only if it is already open.
                when (child.type) {
                    "text" -> if (getMarkSpec(mark).inclusive && child.text.isBlank()) {
                        skip = true
                    }

                    "soft_break", "hard_break" ->
                        skip = true

                    "emoji", "image" -> if (!linkMarkTypes.contains(mark.type)) {
                        skip = true
                    }
                }

                if (!skip) {
                    childMarks.add(mark)
                    if (!containsMark(openMarks, mark))
                        openMarks.add(mark)

                    // The mark goes on through this child, so any earlier skip is bridged and the
                    // skipping children keep the mark.
                    closePositions.removeAll { it.node.isSameMark(mark) }
                } else if (containsMark(openMarks, mark)) {
                    childMarks.add(mark)
                    // Only the earliest skip is recorded, so a later removal covers every skipping
                    // child since then.
                    if (closePositions.none { it.node.isSameMark(mark) }) {
                        closePositions.add(PossibleClosePos(mark, i))
                    }
                }
            }

            closeMarks(childMarks, i)
            inlineMarks.add(child to childMarks)
        }
        // Example: bold "a" followed by a blank bold text child with an inclusive bold. The blank
        // child keeps bold at first, with a close position at 1; the final call finds bold missing
        // and removes it from the blank child.
        closeMarks(emptyList(), children.size)

        return inlineMarks.map { (node, marks) ->
            NodeWithSanitizedMarks(node, marks)
        }
    }

    fun visitInline(node: JsonObject, trimAndEscapeLeft: Boolean) {
        val children = node.content
        val openedMarks = mutableListOf<JsonObject>()

        // Whitespace trimmed from the end of the previous text child, written before the next
        // child once marks are closed. Example: bold "hi " then plain "x" gives prefix, "hi",
        // postfix, " x".
        var prevSpace = ""

        // writes the closing of every opened mark that the current child doesn't have
        fun closeMarks(siblings: List<NodeWithSanitizedMarks>, currentMarks: List<JsonObject>, nextIndex: Int) {
            for (i in openedMarks.lastIndex downTo 0) {
                val mark = openedMarks[i]
                if (!containsMark(currentMarks, mark)) {
                    writeText(converterForMark(mark).postfix(this, mark, siblings, nextIndex), false)
                    openedMarks.removeAt(i)
                }
            }
        }

        val marks = sanitizeMarks(children)

        marks.forEachIndexed { i, (originalChild, childMarks) ->
            var child: JsonObject? = originalChild
            var leadingSpace = prevSpace
            prevSpace = ""

            val inclusiveMarks = childMarks.filter { getMarkSpec(it).inclusive }

            // Only text children with an inclusive mark get their edge whitespace moved outside
            // the mark delimiters.
            if (originalChild.isTextNode && inclusiveMarks.isNotEmpty()) {
                val text = originalChild.text
                val leadingSpaceText = text.takeWhile { it.isWhitespace() }

                leadingSpace += leadingSpaceText
                // If the text is entirely whitespace, all of it is already in leadingSpace, so
                // prevSpace stays empty to avoid writing it twice.
                prevSpace = if (leadingSpaceText.length != text.length) text.takeLastWhile { it.isWhitespace() } else ""

                if (leadingSpaceText.isNotEmpty() || prevSpace.isNotEmpty()) {
                    if (leadingSpaceText.length == text.length) {
                        // whole text is whitespace
                        child = null
                    } else {
                        val trimmedText = text.substring(leadingSpaceText.length, text.length - prevSpace.length)
                        if (!originalChild.isTextNode) {
                            error("text node expected, got '${originalChild.type}'")
                        }
                        child = if (originalChild.text == trimmedText) {
                            originalChild
                        } else {
                            // copy of the text node with the trimmed text
                            val factory = JsonNodeFactory(false)
                            val objectNode = ObjectNode(factory)
                            val context = JsonBuilderContext(objectNode, factory, objectMapper)
                            for (name in originalChild.fieldNames()) {
                                if (name != "text") {
                                    context.put(name, getElement(name, originalChild))
                                }
                            }
                            context.put("text", trimmedText)
                            JsonObjectWrapper(objectNode)
                        }
                    }
                }
            }

            // Marks are closed before leadingSpace is written, so the space falls outside the
            // closing delimiters.
            closeMarks(marks, childMarks, i)
            if (leadingSpace.isNotEmpty()) {
                writeText(leadingSpace, true)
            }

            // Code is left out here because it is wrapped around the text in a single write below.
            val contextMarks = childMarks.filter { mark -> mark.type != "code" && !containsMark(openedMarks, mark) }
            contextMarks.map { mark ->
                // index of the first following child that no longer has the mark
                var end = i
                while (true) {
                    val count = node.content.size
                    if (count == 0) throw RuntimeException("children are empty")
                    if (end > count - 1 || !containsMark(marks[end].marks, mark)) break
                    end++
                }
                mark to end
            }
                .sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenBy { markOrder[it.first.type] })
                .forEach { (mark, _) ->
                    openedMarks.add(mark)
                    writeText(converterForMark(mark).prefix(this, mark, ArrayList(marks), i), false)
                }

            if (child != null) {
                val lastMark = childMarks.lastOrNull()
                when {
                    // Applies only when code is the child's last mark; prefix, text and postfix
                    // are written together without escaping.
                    lastMark != null && lastMark.type == "code" && child.isTextNode ->
                        writeText(
                            converterForMark(lastMark).prefix(this, lastMark, ArrayList(marks), i) +
                                    child.text +
                                    converterForMark(lastMark).postfix(this, lastMark, marks, i),
                            false
                        )
                    // Mention link text is written raw, without escaping.
                    lastMark != null && isMentionLink(child, lastMark) && child.isTextNode ->
                        writeText(child.text, false)
                    else -> {
                        val trimAndEscape = (i == 0) && trimAndEscapeLeft && child.isTextNode
                        if (trimAndEscape) {
                            // Only the first child, and only when the caller asked for it, is
                            // trimmed; the flag is cleared after the visit so later children are
                            // untouched.
                            discardTrailingWhitespace = true
                        }
                        visitNode(child, node, i)
                        discardTrailingWhitespace = false
                    }
                }
            }
        }

        // Every mark still open is closed after the last child, then the trailing whitespace
        // trimmed from the last text is written outside the marks.
        closeMarks(marks, emptyList(), children.size)
        if (prevSpace.isNotEmpty()) {
            val trimAndEscape = true
            writeText(prevSpace, trimAndEscape)
        }
    }

    fun visitList(listNode: JsonObject, delim: String, firstDelim: (Int) -> String) {
        // A nested list gets one newline. A list following a list of the same type, or an empty
        // paragraph, gets two blank lines. Otherwise the default single blank line is written at
        // the first startLine.
        val wasInList = inList
        if (wasInList) {
            separateBlocks(1)
        } else if (pendingBlock?.let { it.type } == listNode.type) {
            separateBlocks(3)
        } else if (pendingBlock?.let { it.type } == "paragraph" && pendingBlock?.let { it.content.isEmpty() } == true) {
            separateBlocks(3)
        }

        inList = true

        listNode.content.forEachIndexed { index, bullet ->
            if (index != 0) separateBlocks(1)
            // firstDelim(index) is written on the item's first line; delim becomes the prefix for
            // its continuation lines.
            visitItem(listNode, delim, firstDelim(index)) {
                visitNode(bullet.asObject(), listNode, index)
            }
        }

        // The outer value is restored so that inList unwinds correctly after nested lists.
        inList = wasInList
    }

    fun visitItem(parent: JsonObject, delimAfterFirstSpaces: String?, delimAfterFirstSpacesForFirstChild: String?, proc: () -> Unit) {
        val prevPrefix = linePrefix
        // Writes the outer prefix and then the first-line marker.
        startLine(delimAfterFirstSpacesForFirstChild ?: delimAfterFirstSpaces)

        // Example: outer prefix "> " and delim "  " give continuation lines the prefix ">   ".
        linePrefix = if (prevPrefix != null) prevPrefix + delimAfterFirstSpaces else delimAfterFirstSpaces
        proc()
        linePrefix = prevPrefix
        // Marking parent as pending makes the next output start on a separated line.
        pendingBlock = parent
    }

    fun startLine(delimAfterFirstSpaces: String? = null) {
        separateBlocks()

        linePrefix?.let { prefix ->
            if (atLineStart()) {
                out.append(prefix)
            }
        }

        delimAfterFirstSpaces?.let {
            out.append(it)
        }
    }

    fun atLineStart(): Boolean = out.isEmpty() || out.last() == '\n'

    fun ensureNewline() {
        if (!atLineStart()) {
            out.append('\n')
        }
    }

    fun separateBlocks(separation: Int? = null) {
        if (pendingBlock != null) {
            if (!atLineStart())
                out.append('\n')

            // Null means 2, which is one blank line. Blank lines carry the prefix without its
            // trailing whitespace, so "> " gives ">" lines and a quote stays continuous.
            val linesBetween = separation ?: 2
            if (linesBetween > 1) {
                val prefix = linePrefix ?: ""
                val suffix = prefix.takeLastWhile { it.isWhitespace() }
                val wsPrefix = if (suffix.isEmpty()) prefix else prefix.substring(0, prefix.length - suffix.length)
                for (i in 1 until linesBetween) {
                    out.append(wsPrefix)
                    out.append('\n')
                }
            }
            // Cleared so that each pending block is separated only once.
            pendingBlock = null
        }
    }

    companion object {
        fun converterForMark(mark: JsonObject): MarkToMarkdownConverter {
            // An unregistered mark type fails with an error naming the type.
            return markConverters[mark.type] ?: error("no converter for mark '${mark.type}'")
        }
    }
}
