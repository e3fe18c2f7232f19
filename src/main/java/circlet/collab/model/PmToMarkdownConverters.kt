/*
 * Converts a JSON rich-text tree into Markdown by handing each node to a converter chosen by its
 * "type" string, which writes through a RichTextToMarkdownVisitor using startLine, writeText,
 * ensureNewline and visitChildren. Inline marks get their opening and closing strings from
 * markConverters, which look at neighbouring sibling nodes to decide where a mark begins or ends.
 * Tables are the most involved path: the table converter, the table_row converter and tableCell
 * share visitor.tableState, whose rowCount, columnCount and extraRowCells track which columns of
 * later rows are already taken by rowspans. Those taken columns are filled with empty padding
 * cells. The remaining helpers escape text and format link destinations and titles.
 */
package circlet.collab.model

import circlet.client.api.richText.RtTextAlign
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import org.intellij.markdown.flavours.gfm.GFMTokenTypes
import platform.common.EmojiCommon
import runtime.html.markdown.parseMarkdown
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import runtime.json.getStringOrNull
import runtime.json.toElements

/**
 * Receives the debug messages about link destinations that contain line breaks and about tables
 * that get a synthetic header row.
 */
internal val markdownLogger: KLogger = KLoggers.logger(PmToMarkdown::class.java)

/**
 * Each converter writes its node through the visitor. Most block-level converters finish by
 * storing the node in pendingBlock.
 */
internal val nodeConverters = mapOf<String, NodeToMarkdownConverter>(
    "doc" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            visitor.visitChildren(node)
    },
    "paragraph" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // The flag is true only when this paragraph is the first child of a list_item.
            visitor.visitInline(node, i == 0 && parent?.type == "list_item")
            visitor.pendingBlock = node
        }
    },
    "text" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            visitor.writeText(node.text, true)
    },
    "blockquote" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            visitor.visitItem(node, "> ", null) { visitor.visitChildren(node) }
    },
    "code_block" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // A non-empty "language" wins, then "params", then nothing. For example, language ""
            // with params "kotlin" opens the fence with "```kotlin".
            val infoString = node.stringAttrOrDefault("language")?.takeIf { it.isNotEmpty() }
                ?: node.stringAttrOrDefault("params") ?: ""
            visitor.startLine("```$infoString\n")
            // Each newline inside the code is followed by the visitor's current line prefix, so
            // code inside a blockquote keeps its markers. With prefix "> ", the text "a\nb"
            // becomes "a\n> b".
            val extraPrefix = "\n" + (visitor.linePrefix ?: "")
            // Only text and break children contribute to the code text; any other child becomes an
            // empty string.
            val text = node.content.joinToString("") {
                val child = it as JsonObject
                when {
                    child.isTextNode -> child.text
                    child.isBreakNode -> "\n"
                    else -> ""
                }
            }.replace("\n", extraPrefix)
            visitor.writeText(text, false)
            // The closing fence must start on its own line even when the code text did not end
            // with a newline.
            visitor.ensureNewline()
            visitor.startLine("```")
            visitor.pendingBlock = node
        }
    },
    "heading" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // A missing level throws. Level 3 writes "###".
            val level = node.intAttrOrDefault("level") ?: error("no 'level' for ${node.type}")
            visitor.startLine("#".repeat(level))
            // An empty heading is written as the bare hashes, with no trailing space.
            if (node.content.isNotEmpty()) {
                visitor.startLine(" ")
                visitor.visitInline(node, false)
            }
            visitor.pendingBlock = node
        }
    },
    "horizontal_rule" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            visitor.startLine("---")
            visitor.pendingBlock = node
        }
    },
    "bullet_list" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            visitor.visitList(node, "  ") { "* " }
    },
    "ordered_list" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            val startFrom = node.intAttrOrDefault("order")
                ?: error("no 'order' for ${node.type}")
            // The last number decides the marker width. With order 8 and three items the last
            // number is 10, so maxDigits is 2, the continuation indent is 4 spaces and the markers
            // are " 8. ", " 9. " and "10. ".
            val maxDigits = (startFrom + (node.content.size) - 1).toString().length
            val prefix = " ".repeat(maxDigits + 2)
            visitor.visitList(node, prefix) {
                val itemStr = (startFrom + it).toString()
                " ".repeat(maxDigits - itemStr.length) + itemStr + ". "
            }
        }
    },
    "list_item" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            visitor.visitChildren(node)
    },
    "image" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            val src =
                node.stringAttrOrDefault("src") ?: error("no 'src' for ${node.type}")
            val alt = node.stringAttrOrDefault("alt")
            val title = node.stringAttrOrDefault("title")
            val str =
                buildString {
                    append("![")
                    append(escapeMarkdown(alt, false))
                    append("](")
                    append(linkDestination(src))
                    if (title != null) append(" ").append(linkTitle(title))
                    append(")")
                }
            visitor.startLine(str)
        }
    },
    "emoji" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            val emoji = node.stringAttrOrDefault("emoji") ?: error("no 'emoji' for ${node.type}")
            // The emoji is written in its shortcode form as produced by EmojiCommon.
            val str = EmojiCommon.toShortcode(emoji)
            visitor.startLine(str)
        }
    },
    "mention" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            val mentionHref = node.href
            // The required clientView becomes the escaped link text, and the node's href becomes
            // the destination.
            val clientView = node.stringAttrOrDefault("clientView") ?: error("no 'clientView' for ${node.type}")
            val str =
                "[${escapeMarkdown(clientView, false)}](${linkDestination(mentionHref)})"
            visitor.startLine(str)
        }
    },
    "unfurl" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // The href is wrapped in angle brackets; linkDestination may already have bracketed
            // and escaped it.
            visitor.startLine("<${linkDestination(node.href)}>")
        }
    },
    "soft_break" to BreakNodeVisitor,
    "hard_break" to BreakNodeVisitor,
    "table" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // An empty table writes nothing and leaves pendingBlock unchanged.
            val rows = node.content
            if (rows.isEmpty())
                return

            // every row as a list of (rowspan, align), one entry per spanned column
            val tableScheme = RtTextAligns.contentOf(node).toElements().map { rowElement ->
                RtTextAligns.contentOf(rowElement.asObject()).toElements()
                    .fold(mutableListOf<Pair<Int, RtTextAlign>>()) { acc, cellElement ->
                        val cell = cellElement.asObject()
                        val aligns = RtTextAligns.contentOf(cell).toElements()
                            .map { it.asObject() }
                            .map { par ->
                                getElement("attrs", par)
                                    ?.let { getStringOrNull("textAlign", it as JsonObject) }
                                    ?.let { RtTextAlign.fromName(it) }
                            }
                            .filterNotNull().toSet()
                        // A cell's alignment is the single textAlign shared by its paragraphs; an
                        // absent or mixed textAlign falls back to left.
                        val cellAlign = aligns.singleOrNull() ?: RtTextAlign.left
                        // Span attributes are read as strings and converted with toInt. A cell
                        // with colspan 2, rowspan 3 and center alignment adds two entries (3,
                        // center) to its row.
                        val colspan = getElement("attrs", cell)
                            ?.let { getStringOrNull("colspan", it as JsonObject) }?.toInt() ?: 1
                        val rowspan = getElement("attrs", cell)
                            ?.let { getStringOrNull("rowspan", it as JsonObject) }?.toInt() ?: 1
                        acc.addAll(List(colspan) { rowspan to cellAlign })
                        acc
                    }.toMutableList()
            }.toMutableList()

            // The first row's entry count fixes how many columns the expansion loop below visits
            // in every row.
            val columnCount = tableScheme.first().size

            // cells spanning several rows are repeated in the rows below them
            var rowIndex = 0
            // Example: an entry at row 0, column 1 with rowspan 2 inserts (1, align) at index 1 of
            // row 1, which shifts that row's later entries right. A span past the last row appends
            // a new row, so the loop runs until rowIndex catches up with the grown size. Inserted
            // entries have rowspan 1 and are never spread further.
            do {
                for (column in 0 until columnCount) {
                    val (rowspan, align) = tableScheme[rowIndex][column]
                    for (offset in 1 until rowspan) {
                        val nextRow = rowIndex + offset
                        if (nextRow == tableScheme.size) {
                            tableScheme.add(mutableListOf())
                        }
                        tableScheme[nextRow].add(column, 1 to align)
                    }
                }
                rowIndex++
            } while (tableScheme.size != rowIndex)

            val describedScheme = tableScheme.map { row -> row.map { it.second } }

            // This transposes the rows into one list of alignments per column.
            val columnsTransposed = if (describedScheme.isEmpty())
                emptyList()
            else
                describedScheme.first().indices.map { columnNumber -> describedScheme.map { it[columnNumber] } }

            val columnAligns = columnsTransposed.map { alignColumn ->
                val columnSet = alignColumn.toSet()
                // A column is centred or right-aligned only when every cell in it agrees; justify,
                // mixed values and left all produce left.
                columnSet.singleOrNull()?.takeUnless { it == RtTextAlign.justify } ?: RtTextAlign.left
            }

            val firstRowCells = rows.first().asObject().content
            // The Markdown width comes from the colspans of the original first row, not from the
            // expanded scheme.
            val tableWidth = firstRowCells.sumOf { it.asObject().colspan }

            // Markdown tables need a header row. When the first row has only table_cell children,
            // an empty header of tableWidth padding columns is written and body rows start at 0.
            // Otherwise the first row is the header, and the row counters advance just as in
            // table_row.
            val firstBodyRow = if (firstRowCells.all { it.asObject().type == "table_cell" }) {
                markdownLogger.debug { "first row consists of plain table cells, add extra empty header row" }
                visitor.ensureNewline()
                columnPadding(visitor, tableWidth)
                0
            } else {
                visitor.ensureNewline()
                for (cell in firstRowCells) {
                    tableCell(visitor, cell.asObject())
                }
                visitor.tableState.rowCount = visitor.tableState.rowCount + 1
                visitor.tableState.columnCount = 0
                1
            }
            // This closes the header row before the delimiter row.
            visitor.startLine("|")
            visitor.ensureNewline()

            // Missing alignments are padded on the left with left, and too many alignments throw.
            // With width 3 and aligns [center, right], the line is "| --- | :---: | ---: |".
            if (columnAligns.size > tableWidth) error("Too many aligns (${columnAligns.size}) for table width $tableWidth")
            (List(tableWidth - columnAligns.size) { RtTextAlign.left } + columnAligns).joinToString(
                separator = " | ",
                prefix = "| ",
                postfix = " |\n"
            ) { align ->
                when (align) {
                    RtTextAlign.center -> ":---:"
                    RtTextAlign.right -> "---:"
                    else -> "---"
                }
            }.let { visitor.startLine(it) }

            // Body rows go back through the visitor, so the table_row converter writes them with
            // this table as parent.
            for (rowNumber in firstBodyRow until rows.size) {
                visitor.visitNode(rows[rowNumber].asObject(), node, rowNumber)
            }

            // After the last row, rowspans that ran past the table still owe rows. Each loop pass
            // writes one padding-only row, and a zero lookup at the current position ends the
            // table.
            var lastExtraPadding: Int
            while (true) {
                lastExtraPadding = visitor.tableState
                    .extraRowCells.getValue(visitor.tableState.rowCount to visitor.tableState.columnCount)
                if (lastExtraPadding == 0) {
                    visitor.pendingBlock = node
                    return
                }
                columnPadding(visitor, lastExtraPadding)
                visitor.tableState.columnCount += lastExtraPadding

                // A second lookup at the advanced column pads any reservation that follows the
                // first one before the row is closed.
                lastExtraPadding = visitor.tableState
                    .extraRowCells.getValue(visitor.tableState.rowCount to visitor.tableState.columnCount)
                columnPadding(visitor, lastExtraPadding)
                visitor.startLine("|")
                visitor.tableState.rowCount = visitor.tableState.rowCount + 1
                visitor.tableState.columnCount = 0
            }
        }
    },
    "table_row" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) {
            // The row starts on a fresh line. After its cells, any columns still reserved at the
            // row's end are padded before the closing "|".
            visitor.ensureNewline()
            visitor.visitChildren(node)
            val lastExtraPadding = visitor.tableState
                .extraRowCells.getValue(visitor.tableState.rowCount to visitor.tableState.columnCount)

            columnPadding(visitor, lastExtraPadding)

            visitor.startLine("|")
            // rowCount and columnCount are the coordinates tableCell and the padding lookups use
            // as keys into extraRowCells, so they must advance and reset after every row.
            visitor.tableState.rowCount = visitor.tableState.rowCount + 1
            visitor.tableState.columnCount = 0
        }
    },
    "table_header" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            tableCell(visitor, node)
    },
    "table_cell" to object : NodeToMarkdownConverter {
        override fun convert(visitor: RichTextToMarkdownVisitor, node: JsonObject, i: Int, parent: JsonObject?) =
            tableCell(visitor, node)
    }
)

/**
 * Each converter returns the string written before and after a run carrying the mark. em, strong
 * and strike_through always use "*", "**" and "~~".
 */
internal val markConverters = mapOf<String, MarkToMarkdownConverter>(
    "em" to object : MarkToMarkdownConverter {
        override fun postfix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: List<NodeWithSanitizedMarks>,
            i: Int
        ): String = "*"

        override fun prefix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: ArrayList<NodeWithSanitizedMarks>,
            i: Int
        ): String = "*"
    },
    "strong" to object : MarkToMarkdownConverter {
        override fun postfix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: List<NodeWithSanitizedMarks>,
            i: Int
        ): String = "**"

        override fun prefix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: ArrayList<NodeWithSanitizedMarks>,
            i: Int
        ): String = "**"
    },
    "strike_through" to object : MarkToMarkdownConverter {
        override fun postfix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: List<NodeWithSanitizedMarks>,
            i: Int
        ): String = "~~"

        override fun prefix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: ArrayList<NodeWithSanitizedMarks>,
            i: Int
        ): String = "~~"
    },
    "code" to object : MarkToMarkdownConverter {
        // This matches each maximal run of backticks inside the code text.
        val backticks = Regex("`+")

        override fun postfix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: List<NodeWithSanitizedMarks>,
            i: Int
        ): String = calcBackticks(siblings[i].node, false)

        override fun prefix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: ArrayList<NodeWithSanitizedMarks>,
            i: Int
        ): String = calcBackticks(siblings[i].node, true)

        // the fence uses a backtick run length that does not occur inside the text;
        // text touching a backtick at its edge gets a separating space
        fun calcBackticks(node: JsonObject, opening: Boolean): String {
            // A non-text node under a code mark gets a single backtick.
            if (!node.isTextNode) return "`"
            val text = node.text
            var needsSpace = false
            val backticksLen = backticks.findAll(text).map { mr ->
                if (0 in mr.range || text.lastIndex in mr.range) {
                    needsSpace = true
                }
                mr.groupValues[0].length
            }.toSet()
            // With text "a`b``c" the run lengths are {1, 2}; no length in 2 until 2 is free, so 3
            // backticks are used. With text "x``y" the lengths are {2}, so a single backtick is
            // used. With text "`a" the lengths are {1}, which gives 2 backticks, and the edge
            // backtick adds a space: "`` " to open and " ``" to close.
            val count = if (1 in backticksLen) {
                val maxLen = backticksLen.maxOrNull() ?: error("no backticks")
                (2 until maxLen).firstOrNull { it !in backticksLen } ?: (maxLen + 1)
            } else 1
            val result = StringBuilder()
            if (needsSpace && !opening) result.append(' ')
            result.append("`".repeat(count))
            if (needsSpace && opening) result.append(' ')
            return result.toString()
        }
    },
    "link" to object : MarkToMarkdownConverter {
        // This matches a leading scheme of letters and a colon, such as "https:".
        val scheme = Regex("^[a-zA-Z]+:")

        // The postfix is asked with i pointing just past the marked node, so it inspects
        // siblings[i - 1]; the prefix inspects siblings[i].
        override fun postfix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: List<NodeWithSanitizedMarks>,
            i: Int
        ): String =
            if (isAutolink(mark, siblings, i, false)) ">"
            else if (isMentionLink(siblings[i - 1].node, mark)) ""
            else {
                // A title, when present, follows the destination inside the parentheses.
                val href = mark.href
                val title = mark.stringAttrOrDefault("title")
                val destination = linkDestination(href)
                "](" + destination + (title?.let { " " + linkTitle(it) } ?: "") + ")"
            }

        override fun prefix(
            visitor: RichTextToMarkdownVisitor,
            mark: JsonObject,
            siblings: ArrayList<NodeWithSanitizedMarks>,
            i: Int
        ): String =
            if (isAutolink(mark, siblings, i, true)) "<"
            else if (isMentionLink(siblings[i].node, mark)) ""
            else "["

        // a link can be written as <href> when its only text is the href itself
        // and no other mark starts or ends on that text
        fun isAutolink(mark: JsonObject, siblings: List<NodeWithSanitizedMarks>, i: Int, opening: Boolean): Boolean {
            // Autolinks need no title and an explicit scheme. Opening checks the node at i and
            // closing checks the node at i - 1.
            val href = mark.href
            if (mark.stringAttrOrDefault("title") == null && scheme.find(href) != null) {
                val nodeIndex = (if (opening) 0 else -1) + i
                val sibling = siblings[nodeIndex]
                if (sibling.node.isTextNode && sibling.node.text == href
                    && sibling.marks.any { it.isSameMark(mark) }
                    && sibling.marks.none { it.type == "code" }
                ) {
                    val prev = siblings.getOrNull(nodeIndex - 1)
                    val next = siblings.getOrNull(nodeIndex + 1)
                    // An own mark is one that neither neighbour carries, so it would have to open
                    // or close on this very node.
                    val hasOwnMarks = siblings[nodeIndex].marks.any { other ->
                        !other.isSameMark(mark)
                            && (prev == null || !containsMark(prev.marks, other))
                            && (next == null || !containsMark(next.marks, other))
                    }
                    if (!hasOwnMarks) {
                        // A node at the edge of the siblings has no neighbour on the far side and
                        // qualifies at once. Otherwise the link mark must not continue onto the
                        // next node (when opening) or the previous node (when closing), so the
                        // link covers this single node.
                        if (i == (if (opening) siblings.size - 1 else 1)) {
                            return true
                        }
                        return !containsMark(siblings[i + (if (opening) 1 else -2)].marks, mark)
                    }
                }
            }
            return false
        }
    }
)

/**
 * These are backtick, underscore, asterisk, backslash, tilde and square brackets, each escaped
 * with a backslash anywhere in the text.
 */
internal val markdownSpecialChars = Regex("[`_*\\\\~\\[\\]]")
/**
 * A leading #, >, *, + or - could start a heading, quote or list item.
 */
internal val lineStartMarkers = Regex("^[#>*+\\-]")
/**
 * Group 1 keeps any leading whitespace and the digits, so "12. x" becomes "12\. x".
 */
internal val orderedListMarker = Regex("^(\\s*\\d+)\\.")
/**
 * Control characters, DEL, space and parentheses force the angle-bracket form of the destination.
 */
internal val hrefUnsafeChars = Regex("[\\u0000-\\u001F\\u007F\\u0020()]")
internal val hrefAngleBrackets = Regex("(\\\\*)([<>])")

internal fun linkDestination(href: String): String {
    // A newline is only logged; the href is still returned.
    if (href.contains('\n')) {
        markdownLogger.debug { "link destination cannot contain line endings, the link will be broken in Markdown" }
    }
    // Empty hrefs, hrefs starting with '<' and hrefs with unsafe characters are wrapped in angle
    // brackets, with each unescaped < or > backslashed. For example, "a b>c" becomes "<a b\>c>".
    return if (href.isEmpty() || href.first() == '<' || hrefUnsafeChars.containsMatchIn(href)) {
        val result = hrefAngleBrackets.replace(href) { match ->
            // a bracket preceded by an odd number of backslashes is already escaped
            if (match.groupValues[1].length % 2 == 0) "\\" + match.value else match.value
        }
        "<$result>"
    } else href
}

/**
 * For such links both prefix and postfix are empty, so only the mention text is written.
 */
internal fun isMentionLink(node: JsonObject, mark: JsonObject): Boolean =
    node.isTextNode && mark.type == "link" && mark.stringAttrOrDefault("mention") == node.text

/**
 * The cell content is rendered with a fresh visitor, and its newlines become spaces so the cell
 * stays on one line. Reserved columns before the cell are padded first, then "| text " is written,
 * then colspan - 1 empty columns follow.
 */
internal fun tableCell(visitor: RichTextToMarkdownVisitor, node: JsonObject) {
    val state = visitor.tableState
    val extraPadding = state.extraRowCells.getValue(state.rowCount to state.columnCount)
    columnPadding(visitor, extraPadding)
    visitor.startLine("| ")
    val cellVisitor = RichTextToMarkdownVisitor()
    cellVisitor.visitChildren(node)
    val cellText = cellVisitor.out.toString().replace('\n', ' ')
    visitor.writeText(cellText, false)
    if (cellText.lastOrNull() != ' ') {
        visitor.writeText(" ", false)
    }
    val colspan = node.colspan
    columnPadding(visitor, colspan - 1)
    // This column is where the cell itself begins, after any padding written in front of it.
    val (row, column) = visitor.tableState.let { it.rowCount to it.columnCount + extraPadding }
    // Unlike the alignment scheme, which defaults a missing rowspan to 1, this lookup throws when
    // rowspan is absent.
    val rowspan = node.intAttrOrDefault("rowspan") ?: error("no 'rowspan' for ${node.type}")
    // reserve the spanned columns in the rows below
    for (nextRow in row + 1 until row + rowspan) {
        val extraRowCells = visitor.tableState.extraRowCells
        // A reservation keyed one column to the left grows by colspan; otherwise a new entry of
        // width colspan is keyed here. Two side-by-side cells at columns 0 and 1 with rowspan 2
        // leave (r+1, 0) = 2, so the next row pads "|  |  " once.
        val leftCell = nextRow to column - 1
        val leftPadding = extraRowCells[leftCell]
        if (leftPadding != null) {
            extraRowCells[leftCell] = leftPadding + colspan
        } else {
            extraRowCells[nextRow to column] = colspan
        }
    }
    // The column counter moves past both the padding and this cell's spanned columns.
    visitor.tableState.columnCount += extraPadding + colspan
}

internal fun escapeMarkdown(s: String?, atLineStart: Boolean): String {
    // Null and empty input both give an empty string.
    if (s.isNullOrEmpty()) return ""
    // When the text may hold Markdown, it is escaped word by word so that words parsed as GFM
    // autolinks keep their characters unchanged.
    return if (PmFromMarkdown.mayContainMarkdown(s)) {
        s.split(" ").mapIndexed { index, word ->
            // words parsed into this GFM token are kept unescaped
            val keepUnescaped = PmFromMarkdown.mayContainMarkdown(word) &&
                PmFromIntellijMarkdown.flavour.parseMarkdown(word).children.any { child ->
                    child.children.any { it.type == GFMTokenTypes.GFM_AUTOLINK }
                }
            if (keepUnescaped) {
                word
            } else {
                var escaped = markdownSpecialChars.replace(word) { "\\" + it.value }
                // Line-start escaping touches only the first word. With atLineStart true, "-x"
                // becomes "\-x" and "3. x" becomes "3\. x".
                if (atLineStart && index == 0) {
                    escaped = orderedListMarker.replace(lineStartMarkers.replace(escaped) { "\\" + it.value }) {
                        it.groupValues[1] + "\\."
                    }
                }
                escaped
            }
        }.joinToString(" ")
    } else {
        var result = markdownSpecialChars.replace(s) { "\\" + it.value }
        if (atLineStart) {
            result = orderedListMarker.replace(lineStartMarkers.replace(result) { "\\" + it.value }) {
                it.groupValues[1] + "\\."
            }
        }
        result
    }
}

/**
 * Marks are compared with isSameMark.
 */
internal fun containsMark(marks: List<JsonObject>, mark: JsonObject): Boolean =
    marks.any { it.isSameMark(mark) }

internal fun linkTitle(title: String): String {
    // Double quotes are used if the title has none, then single quotes, then parentheses. For
    // example, He said "hi" is written as 'He said "hi"'.
    val quotes = when {
        title.indexOf('"') == -1 -> "\"\""
        title.indexOf('\'') == -1 -> "''"
        else -> "()"
    }
    return quotes[0] + title + quotes[1]
}

/**
 * Each padding column is written as "|  "; a zero or negative count writes nothing.
 */
internal fun columnPadding(visitor: RichTextToMarkdownVisitor, count: Int) {
    if (count > 0) {
        visitor.startLine("|  ".repeat(count))
    }
}
