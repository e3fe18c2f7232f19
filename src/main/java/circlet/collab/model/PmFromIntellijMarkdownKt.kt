/*
 * Converts a Markdown syntax tree from the IntelliJ Markdown parser into a tree of JSON rich-text
 * nodes such as "doc", "paragraph", "table", "code_block", list nodes and marked "text" nodes.
 * Each handler map binds parser element types to a RichTextHandler. A RichTextVisitor looks up the
 * handler for each node it visits, and the handler either adds a finished node or recurses into
 * the children. Container handlers push a fresh list onto visitor.nodeStack, visit the children so
 * their nodes collect there, then call applyToPopped to wrap that list, so the pushes and pops
 * stay paired. Inline formatting travels as marks that are opened around content and read back
 * through visitor.lastOpenMarks(); link and image references resolve through the shared
 * visitor.labels map.
 */
package circlet.collab.model

import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtLinkMark
import circlet.client.api.richText.RtTextAlign
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.klogging.KLoggers
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.CompositeASTNode
import org.intellij.markdown.ast.LeafASTNode
import org.intellij.markdown.ast.accept
import org.intellij.markdown.ast.acceptChildren
import org.intellij.markdown.ast.findChildOfType
import org.intellij.markdown.ast.visitors.Visitor
import org.intellij.markdown.flavours.gfm.GFMElementTypes
import org.intellij.markdown.flavours.gfm.GFMTokenTypes
import platform.common.EmojiCommon
import platform.common.RtSchema
import runtime.html.emoji.EmojiTypes
import runtime.html.markdown.preview.findFirstOfType
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Used only by the image handler, to log an image whose reference label has no definition.
 */
private val logger = KLoggers.logger(PmFromIntellijMarkdown::class)

/**
 * Specs looked up by getMarkSpec through the mark's type name; em, strong and strike_through share
 * identical values, while code and link each have their own. A mark of any other type makes
 * getMarkSpec throw.
 */
private val markSpecs = mapOf(
    "em" to MarkSpec(false, true, true, 1),
    "strong" to MarkSpec(false, true, true, 1),
    "strike_through" to MarkSpec(false, true, true, 1),
    "code" to MarkSpec(false, false, true, 3),
    "link" to MarkSpec(true, false, false, 2)
)

/**
 * Inline formatting handlers: emphasis, strong and strikethrough go through MarkHandler, while
 * code spans flatten their content into a single text node.
 */
val markHandlers = mapOf<IElementType, RichTextHandler>(
    MarkdownElementTypes.EMPH to object : MarkHandler(1) {
        // Built once and returned for every emphasis node, so all em marks are the same object and
        // carry no attrs.
        val wrapper = createTypedNode("em", null)
        override fun createMarkWrapper(node: ASTNode) = wrapper
    },
    MarkdownElementTypes.STRONG to object : MarkHandler(2) {
        val wrapper = createTypedNode("strong", null)
        override fun createMarkWrapper(node: ASTNode) = wrapper
    },
    GFMElementTypes.STRIKETHROUGH to object : MarkHandler(2) {
        val wrapper = createTypedNode("strike_through", null)
        override fun createMarkWrapper(node: ASTNode) = wrapper
    },
    MarkdownElementTypes.CODE_SPAN to object : RichTextHandler {
        val wrapper = createTypedNode("code", null)

        // The code span becomes one text node whose marks are the currently open marks plus the
        // code mark. Nested markup inside the span is not interpreted, only its raw text is kept.
        override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            val text = with(StringBuilder()) {
                // the delimiters at both ends are skipped, line ends become spaces
                acceptInnerChildren(node, object : Visitor {
                    override fun visitNode(node: ASTNode) {
                        val text = if (node is LeafASTNode)
                            if (node.type == MarkdownTokenTypes.EOL) " " else node.getNodeText(fullText)
                        else return node.acceptChildren(this)
                        append(text)
                    }
                }, 1)
                toString()
            }.let { text ->
                if (text.isNotEmpty() && !text.isBlank() && text.first() == ' ' && text.last() == ' ') {
                    text.substring(1, text.length - 1)
                } else {
                    text
                }
            }
            // shouldUnescape is false, so backslashes inside code keep their literal form.
            visitor.addNode(createTextNode(visitor.lastOpenMarks() + wrapper, text, false))
        }
    }
)

/**
 * Fallback used where a construct cannot be resolved: a leaf is emitted as plain text through
 * visitText, and a composite has its children visited one by one.
 */
val defaultHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        if (node is LeafASTNode) {
            visitor.visitText(node)
        } else {
            node.acceptChildren(visitor)
        }
    }
}

/**
 * Inline tokens that need special handling; the mark handlers are merged in, so every text context
 * also understands emphasis and code spans.
 */
private val textHandlers: Map<IElementType, RichTextHandler> = mapOf(
    MarkdownTokenTypes.HARD_LINE_BREAK to object : RichTextHandler {
        override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            // A HARD_LINE_BREAK token is emitted as a "soft_break" node that carries the open
            // marks.
            visitor.addNode(buildNode("soft_break", marks = visitor.lastOpenMarks()))
        }
    },
    MarkdownTokenTypes.WHITE_SPACE to object : RichTextHandler {
        override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            visitor.visitText(node)
        }
    }
) + markHandlers

/**
 * Link handlers for inline, reference, short reference and autolink syntax; link definitions
 * themselves produce no output.
 */
val linkHandlers: Map<IElementType, RichTextHandler> = mapOf(
    MarkdownElementTypes.INLINE_LINK to object : LinkHandler() {
        // The identity extractor hands the LINK_TEXT node itself to LinkHandler rather than a
        // string.
        override fun getAttrs(visitor: RichTextVisitor, fullText: String, node: ASTNode) =
            node.parseInlineLink(fullText) { it }
    },
    MarkdownElementTypes.FULL_REFERENCE_LINK to object : LinkHandler() {
        // The label is looked up in visitor.labels; an undefined label yields null instead of a
        // result, and a definition without a source gets an empty href.
        override fun getAttrs(visitor: RichTextVisitor, fullText: String, node: ASTNode) =
            node.getReferenceParts(fullText) { it }.let { (label, text) ->
                visitor.labels[label]?.let { InlineLinkResult(text, it.src ?: "", it.title) }
            }
    },
    MarkdownElementTypes.SHORT_REFERENCE_LINK to object : RichTextHandler {
        override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            // Trims one character from each end, so "[foo]" gives the label "foo", which is both
            // the lookup key and the displayed text.
            val label = node.getNodeText(fullText, 1)
            // A defined label becomes an unescaped text node inside a link mark; an undefined one
            // falls back to the default handler, so the brackets stay as text.
            visitor.labels[label]?.let {
                withLink(it.src ?: "", it.title, null, visitor) {
                    visitor.addNode(
                        createTextNode(visitor.lastOpenMarks(), label, true)
                    )
                }
            } ?: run { defaultHandler.processNode(visitor, fullText, node) }
        }
    },
    MarkdownElementTypes.LINK_DEFINITION to RichTextHandler.SKIP,
    MarkdownElementTypes.AUTOLINK to object : AutolinkHandler() {
        override fun getLink(fullText: String, node: ASTNode): String = node.children
            .let { allChildren -> allChildren.slice(1 until allChildren.size - 1) }
            .joinToString(separator = "", prefix = "", postfix = "", transform = { it.getNodeText(fullText) })
    },
    GFMTokenTypes.GFM_AUTOLINK to object : AutolinkHandler() { override fun getLink(fullText: String, node: ASTNode) = node.getNodeText(fullText) }
)

/**
 * Scans the image's children for an inline link or a full reference; if several match, the last
 * one wins. With no resolvable link the whole node is emitted as text through visitText.
 */
val imageHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val definitions = visitor.labels
        var image: RtImage? = null
        for (child in node.children) {
            // Strips the brackets around the link text and unescapes it, so "[a\*b]" gives the alt
            // "a*b".
            val linkTextHandler = { it: ASTNode -> unescape(it.getNodeText(fullText, 1)) }
            when (child.type) {
                MarkdownElementTypes.INLINE_LINK -> child.parseInlineLink(fullText, linkTextHandler)?.let { res ->
                    image = RtImage(res.src, res.title, res.text)
                }
                MarkdownElementTypes.FULL_REFERENCE_LINK -> {
                    val (label, text) = child.getReferenceParts(fullText, linkTextHandler)
                    // An undefined label is only logged; the image stays unresolved unless a later
                    // child matches.
                    if (definitions[label] == null) {
                        logger.info { "no value found for label '$label' for image $text" }
                    } else {
                        // getValue cannot fail here because the null case is handled above; a
                        // missing source becomes "".
                        image = definitions.getValue(label).let { RtImage(it.src ?: "", it.title, text) }
                    }
                }
            }
        }
        val foundImage = image
        if (foundImage != null) {
            // The attrs object always has "src"; "title" and "alt" are written only when present.
            visitor.addNode(
                buildNode(
                    "image", marks = visitor.lastOpenMarks(),
                    attrs = JsonNodeFactory(false).let { factory ->
                        val attrsNode = ObjectNode(factory)
                        JsonBuilderContext(attrsNode, factory, objectMapper).run {
                            putField("src", foundImage.src)
                            foundImage.title?.let { putField("title", it) }
                            foundImage.alt?.let { putField("alt", it) }
                        }
                        JsonObjectWrapper(attrsNode)
                    }
                )
            )
        } else {
            visitor.visitText(node)
        }
    }
}

val emojiHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        // The raw emoji token text is passed through EmojiCommon.escapeColons and stored as the
        // single "emoji" attr.
        val emoji = EmojiCommon.escapeColons(node.getNodeText(fullText))
        val factory = JsonNodeFactory(false)
        val attrsNode = ObjectNode(factory)
        JsonBuilderContext(attrsNode, factory, objectMapper).putField("emoji", emoji)
        visitor.addNode(buildNode("emoji", marks = visitor.lastOpenMarks(), attrs = JsonObjectWrapper(attrsNode)))
    }
}

private val tableHandler = object : RichTextHandler {
    // Cells get no paragraph or block handlers, only images, emoji, links, marks and whitespace,
    // so a cell produces inline content.
    val cellHandlers = mapOf<IElementType, RichTextHandler>(
        MarkdownElementTypes.IMAGE to imageHandler,
        EmojiTypes.emojiType to emojiHandler,
        MarkdownTokenTypes.WHITE_SPACE to object : RichTextHandler {
            override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
                // The edge check needs the sibling list, so a whitespace token without a parent is
                // treated as a broken tree and throws.
                val parent = node.parent
                    ?: throw IllegalStateException("no parent for ${MarkdownTokenTypes.WHITE_SPACE} token")
                val siblings = parent.children
                val index = siblings.indexOf(node)
                // whitespace at the edges of a cell is dropped
                if (index != 0 && index != siblings.lastIndex) {
                    visitor.visitText(node)
                }
            }
        }
    ) + linkHandlers + markHandlers

    // Column count and alignments come from the separator row alone; single throws if the table
    // has no separator row or more than one.
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val header = node.children.single { it.type == GFMTokenTypes.TABLE_SEPARATOR }
        // Splitting on '|' and dropping blank pieces handles optional outer pipes, so
        // "|:--|--:|:-:|" gives three cells, ":--", "--:" and ":-:".
        val separatorCells = header.getNodeText(fullText).split('|').filter { it.isNotBlank() }
        val columnsCount = separatorCells.size

        val alignments = separatorCells
            .map { it.trim() }
            .map {
                // Blank cells were filtered out, so after trimming each string has at least one
                // character. The example above maps to left, right and center; "---" has no colon
                // and maps to left.
                val start = it.first()
                val end = it.last()
                if (start == ':') {
                    if (end == ':') {
                        RtTextAlign.center
                    } else {
                        RtTextAlign.left
                    }
                } else {
                    if (end == ':') {
                        RtTextAlign.right
                    } else {
                        RtTextAlign.left
                    }
                }
            }

        // Rows are collected in this list; children other than HEADER and ROW, including the
        // separator row, are skipped.
        visitor.nodeStack.push(mutableListOf<JsonObject>())
        node.children.forEach { child ->
            val cellType = when (child.type) {
                GFMElementTypes.HEADER -> "table_header"
                GFMElementTypes.ROW -> "table_cell"
                else -> return@forEach
            }
            processRow(child, visitor, fullText, columnsCount, alignments, cellType)
        }

        // The popped rows become the table; a table without rows still gets one empty table_row.
        visitor.applyToPopped {
            buildNode(
                "table", it.ifEmpty { listOf(buildNode("table_row", marks = emptyList())) },
                visitor.lastOpenMarks()
            ) }
    }

    fun processRow(
        row: ASTNode,
        visitor: RichTextVisitor,
        fullText: String,
        columnsCount: Int,
        alignments: List<RtTextAlign>,
        cellType: String
    ) {
        // Each cell is converted by its own child visitor that shares the context and labels but
        // uses cellHandlers, so cell nodes never reach the outer visitor's stack.
        val nodes = mutableListOf<JsonObject>()
        var column = 0
        for (child in row.children) {
            if (child.type != GFMTokenTypes.CELL) {
                continue
            }

            val childVisitor = RichTextVisitor(fullText, visitor.context, visitor.labels, cellHandlers)
            child.accept(childVisitor)
            val stack = childVisitor.nodeStack
            // After the cell is visited at most one list may remain on the child stack; more means
            // some pushed content was never wrapped, and that throws.
            val rowContent: List<JsonObject> = if (stack.isEmpty()) emptyList() else stack.pop().also {
                if (!stack.isEmpty()) {
                    throw IllegalStateException("unprocessed content nodes left")
                }
            }

            // The modulo repeats the alignments for cells beyond the separator's count; with 3
            // columns the fifth cell uses alignments[1]. Left alignment gives null, so
            // left-aligned cells get no attrs.
            val alignment = alignments[column % columnsCount].takeIf { it != RtTextAlign.left }
            val alignName = alignment?.name
            val wrapper = if (alignName.isNullOrEmpty()) null else JsonNodeFactory(false).let { factory ->
                val attrsNode = ObjectNode(factory)
                JsonBuilderContext(attrsNode, factory, objectMapper).putField("textAlign", alignName)
                JsonObjectWrapper(attrsNode)
            }
            // Only content that contains leaf-type nodes is regrouped. For example [text, X, text]
            // with X not a leaf type becomes [paragraph(text), X, paragraph(text)], each paragraph
            // carrying the alignment attrs.
            val cellContent = if (rowContent.any { it.type in leafTypes }) {
                // runs of inline nodes are wrapped into paragraphs
                val contents = mutableListOf<JsonObject>()
                var start = -1
                rowContent.forEachIndexed { index, jsonObject ->
                    if (jsonObject.type in leafTypes) {
                        if (start == -1) {
                            start = index
                        }
                    } else {
                        if (start != -1) {
                            buildNode("paragraph", rowContent.subList(start, index), attrs = wrapper).let(contents::add)
                            start = -1
                        }
                        contents.add(jsonObject)
                    }
                }
                // Closes the run that reaches the end of the cell.
                if (start != -1) {
                    contents.add(buildNode("paragraph", rowContent.subList(start, rowContent.size), attrs = wrapper))
                }
                contents
            } else {
                rowContent
            }
            // An empty cell still gets one empty paragraph with the alignment attrs.
            nodes += buildNode(cellType, cellContent.wrapInParagraphs(attrs = wrapper))
            column++
        }

        // Rows shorter than the separator are padded with empty cells that have no alignment
        // attrs; longer rows are kept as they are.
        while (nodes.size < columnsCount) {
            nodes += buildNode(cellType, listOf(buildNode("paragraph")))
        }

        // Lands in the list pushed by processNode, since the child visitors worked on their own
        // stacks.
        visitor.addNode(buildNode("table_row", nodes, visitor.lastOpenMarks()))
    }
}

/**
 * Node types treated as inline inside table cells; runs of them are wrapped in paragraphs.
 */
private val leafTypes = setOf(
    "text", "image", "hard_break", "soft_break", "emoji", "unfurl"
)

/**
 * Builds a paragraph from the filtered children; the filtering rules live in visitChildren.
 */
private val paragraphHandler = object : ScopeHandler() {
    override fun buildNode(content: List<JsonObject>, marks: List<JsonObject>) =
        buildNode("paragraph", content, marks)

    override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        // Counts consecutive hard breaks; the post-increment lets only every other break in a run
        // through. In a run of three, the first and third are accepted, and any other child resets
        // the count.
        var breaksCount = 0
        node.children.forEachIndexed { index, child ->
            val childType = child.type
            when {
                childType == MarkdownTokenTypes.HARD_LINE_BREAK -> {
                    if (breaksCount++ % 2 == 0) {
                        child.accept(visitor)
                    }
                }
                childType == MarkdownTokenTypes.WHITE_SPACE -> {
                    breaksCount = 0
                    // Whitespace as the paragraph's last child is never emitted.
                    if (index != node.children.lastIndex) {
                        val prevChildType = node.children.getOrNull(index - 1)?.type
                        // whitespace at the start of a line, also after a leading quote marker, is skipped
                        val atLineStart = prevChildType == null || prevChildType == MarkdownTokenTypes.HARD_LINE_BREAK
                            || prevChildType == MarkdownTokenTypes.BLOCK_QUOTE && node.children.getOrNull(index - 2)?.type.let {
                            it == null || it == MarkdownTokenTypes.HARD_LINE_BREAK
                        }
                        if (!atLineStart) {
                            child.accept(visitor)
                        }
                    }
                }
                else -> {
                    breaksCount = 0
                    // A quote marker at the start of a paragraph or right after a hard break is a
                    // continuation marker and is dropped; anywhere else it is visited like any
                    // other child.
                    if (childType == MarkdownTokenTypes.BLOCK_QUOTE) {
                        val prevChildType = node.children.getOrNull(index - 1)?.type
                        if (!prevChildType.let { it == null || it == MarkdownTokenTypes.HARD_LINE_BREAK }) {
                            child.accept(visitor)
                        }
                    } else {
                        child.accept(visitor)
                    }
                }
            }
        }
    }
}

/**
 * An empty blockquote still holds one empty paragraph carrying the marks.
 */
private val blockquoteHandler = object : ScopeHandler() {
    override fun buildNode(content: List<JsonObject>, marks: List<JsonObject>) =
        buildNode("blockquote", content.wrapInParagraphs(marks), marks)

    override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        node.children.forEach { child ->
            val type = child.type
            // Quote markers, line ends and whitespace produce no nodes, so only the quoted blocks
            // are visited.
            if (!(type == MarkdownTokenTypes.BLOCK_QUOTE || type == MarkdownTokenTypes.EOL || type == MarkdownTokenTypes.WHITE_SPACE)) {
                child.accept(visitor)
            }
        }
    }
}

/**
 * The fence markers are skipped. The content lines and line ends are concatenated, and if several
 * FENCE_LANG tokens occur the last one wins.
 */
private val fenceHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        var language = ""
        val codeText = with(StringBuilder()) {
            node.children.forEach { child ->
                when (child.type) {
                    MarkdownTokenTypes.FENCE_LANG -> {
                        language = child.getNodeText(fullText)
                    }
                    MarkdownTokenTypes.CODE_FENCE_CONTENT -> {
                        append(child.getNodeText(fullText))
                    }
                    MarkdownTokenTypes.EOL -> {
                        append('\n')
                    }
                    else -> {
                        // skip
                    }
                }
            }
            toString()
        }.run {
            // Removes at most one given character from each end. For example "\na\nb\n" becomes
            // "a\nb", and a lone "\n" becomes "" because the length check stops a second removal.
            fun String.trim(char: Char) = substring(if (firstOrNull() == char) 1 else 0, if (length > 1 && last() == char) length - 1 else length)

            trim('\n')
        }

        // The "language" attr is written only for a non-empty language; otherwise the block gets
        // no attrs.
        addCodeBlock(visitor, codeText, language.takeIf { it.isNotEmpty() }?.let { lang ->
            val factory = JsonNodeFactory(false)
            val attrsNode = ObjectNode(factory)
            JsonBuilderContext(attrsNode, factory, objectMapper).putField("language", lang)
            JsonObjectWrapper(attrsNode)
        })
    }
}

/**
 * Each CODE_LINE loses up to four leading space characters; line ends become "\n", and all other
 * children are skipped.
 */
private val indentedCodeHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        val codeContent = with(StringBuilder()) {
            for (child in node.children) {
                val childType = child.type
                append(
                    if (childType == MarkdownTokenTypes.CODE_LINE) {
                        var start = child.startOffset
                        // remove indentation
                        var toBeRemoved = 4
                        // Only ' ' counts as indentation and removal stops at the line's end, so a
                        // line with six spaces before "x" keeps "  x".
                        while (toBeRemoved != 0 && start < child.endOffset && fullText[start] == ' ') {
                            start++
                            toBeRemoved--
                        }
                        fullText.substring(start, child.endOffset)
                    } else if (childType == MarkdownTokenTypes.EOL) "\n" else continue
                )
            }
            toString()
        }
        addCodeBlock(visitor, codeContent, null)
    }
}

/**
 * Items are collected into a pushed list by processListItem. The list's start number comes from
 * the first LIST_ITEM even when that item's number cannot be parsed.
 */
private val orderedListHandler = object : RichTextHandler {
    override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        visitor.nodeStack.push(mutableListOf<JsonObject>())
        var startOffset: Int? = null
        var isFirst = true
        node.children.forEach { child ->
            if (child.type == MarkdownElementTypes.LIST_ITEM) {
                val offset = processListItem(visitor, fullText, child)
                if (isFirst) {
                    startOffset = offset
                    isFirst = false
                }
            }
        }
        visitor.applyToPopped {
            val marks = visitor.lastOpenMarks()
            val wrappedItems = wrapListItems(it, marks)
            val start = startOffset
            // The "order" attr is set only when the first number is known and is not 1, so "3. a"
            // followed by "4. b" gives order 3, while "1." or an unparsable marker gives none.
            val attrs = if (start == null || start == 1)
                null
            else
                JsonNodeFactory(false).let { factory ->
                    val attrsNode = ObjectNode(factory)
                    JsonBuilderContext(attrsNode, factory, objectMapper).putField("order", start)
                    JsonObjectWrapper(attrsNode)
                }
            buildNode("ordered_list", wrappedItems, marks, attrs)
        }
    }
}

/**
 * Bullet markers carry no number, so processListItem's result is ignored; an empty list still gets
 * one list_item.
 */
private val bulletListHandler = object : ScopeHandler() {
    override fun buildNode(content: List<JsonObject>, marks: List<JsonObject>) =
        buildNode("bullet_list", wrapListItems(content, marks), marks)

    override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
        node.children.forEach { child ->
            if (child.type == MarkdownElementTypes.LIST_ITEM) {
                processListItem(visitor, fullText, child)
            }
        }
    }
}

/**
 * Block-level map used for whole documents. Maps joined with + let later entries replace earlier
 * ones with the same key, so the table handler added last wins.
 */
val paragraphHandlers = mapOf<IElementType, RichTextHandler>(
    MarkdownElementTypes.MARKDOWN_FILE to object : ScopeHandler() {
        // A document with no blocks still gets one empty paragraph carrying the marks.
        override fun buildNode(content: List<JsonObject>, marks: List<JsonObject>) =
            buildNode("doc", content.wrapInParagraphs(marks), marks)

        override fun visitChildren(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            node.children.forEach { child ->
                when (child.type) {
                    // line ends and whitespace between blocks produce no nodes
                    MarkdownTokenTypes.EOL, MarkdownTokenTypes.WHITE_SPACE -> {}
                    else -> child.accept(visitor)
                }
            }
        }
    },
    MarkdownElementTypes.PARAGRAPH to paragraphHandler,
    MarkdownElementTypes.BLOCK_QUOTE to blockquoteHandler,
    MarkdownTokenTypes.HORIZONTAL_RULE to object : RichTextHandler {
        override fun processNode(visitor: RichTextVisitor, fullText: String, node: ASTNode) {
            // The rule node is built without the open marks.
            visitor.addNode(buildNode("horizontal_rule"))
        }
    },
    MarkdownElementTypes.ATX_1 to AtxHeadingHandler(1),
    MarkdownElementTypes.ATX_2 to AtxHeadingHandler(2),
    MarkdownElementTypes.ATX_3 to AtxHeadingHandler(3),
    MarkdownElementTypes.ATX_4 to AtxHeadingHandler(4),
    MarkdownElementTypes.ATX_5 to AtxHeadingHandler(5),
    MarkdownElementTypes.ATX_6 to AtxHeadingHandler(6),
    MarkdownElementTypes.SETEXT_1 to SeHeadingHandler(1),
    MarkdownElementTypes.SETEXT_2 to SeHeadingHandler(2),
    MarkdownElementTypes.CODE_FENCE to fenceHandler,
    MarkdownElementTypes.CODE_BLOCK to indentedCodeHandler,
    MarkdownElementTypes.ORDERED_LIST to orderedListHandler,
    MarkdownElementTypes.UNORDERED_LIST to bulletListHandler,
    MarkdownElementTypes.IMAGE to imageHandler,
    EmojiTypes.emojiType to emojiHandler
) + linkHandlers + textHandlers + (GFMElementTypes.TABLE to tableHandler)

// tables are handled as plain paragraphs here
val tableHandlers: Map<IElementType, RichTextHandler> = paragraphHandlers + (GFMElementTypes.TABLE to paragraphHandler)

/**
 * Matches a backslash followed by one of the listed punctuation characters and keeps only that
 * character, so "\*a\*" becomes "*a*" while "\q" is left unchanged.
 */
val unescapeRegex = Regex("""\\([_`*\\~\[\]#>+\-])""")
/**
 * Empty input returns "" without running the regex.
 */
fun unescape(text: String) =
    if (text.isNotEmpty())
        text.replace(unescapeRegex, transform = { it.groupValues[1] })
    else ""

/**
 * Throws for any mark whose type has no entry in markSpecs.
 */
fun getMarkSpec(mark: JsonObject): MarkSpec =
    markSpecs[mark.type]
        ?: throw IllegalStateException("missing visitor spec for mark '${mark.type}'")

/**
 * Builds a link mark with "href" and, when present, "title" and "mention", then opens it on the
 * visitor around body. The finally block closes the mark even when body throws, so no link mark
 * stays open for later nodes.
 */
fun withLink(href: String, title: String?, mention: String?, visitor: RichTextVisitor, body: () -> Unit) {
    val link = RtLinkMark(href, title, mention, null, null)
    val factory = JsonNodeFactory(false)
    val attrsNode = ObjectNode(factory)
    JsonBuilderContext(attrsNode, factory, objectMapper).run {
        putField("href", link.href)
        link.title?.let { putField("title", it) }
        link.mention?.let { putField("mention", it) }
    }
    val wrapper = createTypedNode("link", JsonObjectWrapper(attrsNode))
    visitor.openMark(wrapper)
    try {
        body()
    } finally {
        visitor.closeMark(wrapper)
    }
}

/**
 * Visits the content of a list item and returns the number of its marker, if any.
 */
fun processListItem(visitor: RichTextVisitor, fullText: String, node: ASTNode): Int? {
    // The item's content collects in this list; line ends, whitespace and bullet markers produce
    // no nodes.
    visitor.nodeStack.push(mutableListOf<JsonObject>())
    var number: Int? = null
    for (child in node.children) {
        when (child.type) {
            MarkdownTokenTypes.EOL, MarkdownTokenTypes.WHITE_SPACE, MarkdownTokenTypes.LIST_BULLET -> {}
            MarkdownTokenTypes.LIST_NUMBER -> {
                // the marker's last character follows the number
                val marker = child.getNodeText(fullText).trim()
                // For example "12." gives 12, while "x." gives null because toIntOrNull fails.
                number = marker.substring(0, marker.length - 1).toIntOrNull()
            }
            else -> child.accept(visitor)
        }
    }
    // When the item is empty or its first node is not one of RtSchema.Nodes.blockNodes, an empty
    // paragraph with the marks is appended after the content.
    visitor.applyToPopped { content ->
        val marks = visitor.lastOpenMarks()
        val first = content.firstOrNull()
        buildNode(
            "list_item",
            if (!RtSchema.Nodes.blockNodes.contains(first?.type))
                content + listOf(buildNode("paragraph", marks = marks))
            else content,
            marks
        )
    }
    return number
}

/**
 * endTrim defaults to startTrim, so a trim of 1 on "[foo]" gives "foo". The node must be at least
 * startTrim plus endTrim characters long, or substring throws.
 */
fun ASTNode.getNodeText(fullText: String, startTrim: Int = 0, endTrim: Int = startTrim): String =
    fullText.substring(this.startOffset + startTrim, this.endOffset - endTrim)

/**
 * Returns the bracket-free label, or "" if there is no LINK_LABEL, and the extracted text, or null
 * if there is no LINK_TEXT; later children of the same type override earlier ones.
 */
fun <TextT> ASTNode.getReferenceParts(fullText: String, getText: (ASTNode) -> TextT): Pair<String, TextT?> {
    var label = ""
    var text: TextT? = null
    for (child in children) {
        when (child.type) {
            MarkdownElementTypes.LINK_TEXT -> text = getText(child)
            MarkdownElementTypes.LINK_LABEL -> label = child.getNodeText(fullText, 1)
        }
    }
    return label to text
}

fun <TextT> ASTNode.parseInlineLink(fullText: String, getText: (ASTNode) -> TextT): InlineLinkResult<TextT>? {
    // The destination may be a LINK_DESTINATION or an AUTOLINK child; with neither, the source
    // becomes "".
    val destination = findChildOfType(MarkdownElementTypes.LINK_DESTINATION) ?: findChildOfType(MarkdownElementTypes.AUTOLINK)
    val textNode = findChildOfType(MarkdownElementTypes.LINK_TEXT)
    val titleNode = findChildOfType(MarkdownElementTypes.LINK_TITLE)
    val url = destination?.let {
        // destinations spanning several lines are rejected
        if (it.findFirstOfType(MarkdownTokenTypes.EOL) != null) return null
        // a destination in angle brackets is taken without them
        val bracketed = it is CompositeASTNode && it.children.size > 1
            && it.children.first().type == MarkdownTokenTypes.LT
            && it.children.last().type == MarkdownTokenTypes.GT
        // In the bracketed case one character is trimmed from each end, so "<a b>" gives "a b".
        it.getNodeText(fullText, if (bracketed) 1 else 0)
    }
    val source = url ?: ""
    val text = textNode?.let(getText)
    // The title loses one character at each end, its quotes or parentheses.
    val title = titleNode?.getNodeText(fullText, 1)
    return InlineLinkResult(text, source, title)
}

/**
 * Empty code gives a code_block with no content; otherwise one unmarked text node whose text is
 * not unescaped.
 */
fun addCodeBlock(visitor: RichTextVisitor, text: String, attrs: JsonObject?) {
    visitor.addNode(
        buildNode(
            "code_block",
            if (text.isEmpty()) emptyList() else listOf(createTextNode(emptyList(), text, false)),
            attrs = attrs
        )
    )
}

/**
 * Zero-width spaces are removed through EmojiCommon before any unescaping.
 */
fun createTextNode(marks: List<JsonObject>, text: String, shouldUnescape: Boolean): JsonObjectWrapper {
    val cleanText = EmojiCommon.removeZeroWidthSpaces(text)
    return buildNode("text", marks = marks, text = if (shouldUnescape) unescape(cleanText) else cleanText)
}

/**
 * Only an empty list is replaced by a single empty paragraph with the given marks and attrs; a
 * non-empty list is returned unchanged.
 */
fun List<JsonObject>.wrapInParagraphs(
    marks: List<JsonObject> = emptyList(),
    attrs: JsonObjectWrapper? = null
): List<JsonObject> =
    if (isEmpty()) listOf(buildNode("paragraph", marks = marks, attrs = attrs)) else this

/**
 * Accepts the children of [node] except [count] children at each end.
 */
fun acceptInnerChildren(node: ASTNode, visitor: Visitor, count: Int) {
    val lastIndex = node.children.lastIndex
    // With count 1 and five children, indices 1 to 3 are accepted. With fewer than twice count
    // children, every index is rejected.
    fun acceptIndex(index: Int): Boolean {
        for (i in 0 until count) {
            if (index == i || index == lastIndex - i) {
                return false
            }
        }
        return true
    }
    node.children.forEachIndexed { index, child ->
        if (acceptIndex(index)) {
            child.accept(visitor)
        }
    }
}

/**
 * An empty list gets a single list_item holding one paragraph; otherwise the items are returned
 * unchanged.
 */
fun wrapListItems(items: List<JsonObject>, marks: List<JsonObject>): List<JsonObject> =
    if (items.isEmpty())
        listOf(buildNode("list_item", listOf(buildNode("paragraph", marks))))
    else items
