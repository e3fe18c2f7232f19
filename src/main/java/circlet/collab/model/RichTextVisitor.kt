/*
 * Builds a rich-text JSON tree while a Markdown AST is visited. visitNode passes each AST node to
 * the handler for its type. Handlers track active marks through openMark and closeMark, and fill
 * frames on nodeStack through addNode and applyToPopped; each frame holds the children of a node
 * still being built. visitText turns source text into text and break nodes that carry the
 * innermost open mark of each type.
 */
package circlet.collab.model

import libraries.collections.Stack
import org.intellij.markdown.IElementType
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor
import runtime.json.JsonObject
import runtime.json.asObject

private const val PC_BREAK: String = "soft_break"

class RichTextVisitor(
    val fullText: String,
    val context: RtConversionContext,
    val labels: Map<String, MdLabelValue>,
    val handlers: Map<IElementType, RichTextHandler>,
) : Visitor {
    /**
     * Per mark type, the marks still open, innermost last; the order in which types were first
     * opened sets the order lastOpenMarks returns.
     */
    val openMarks: LinkedHashMap<String, MutableList<JsonObject>> = LinkedHashMap()
    val nodeStack: Stack<MutableList<JsonObject>> = Stack<MutableList<JsonObject>>()

    override fun visitNode(node: ASTNode) {
        val handler = handlers[node.type] ?: defaultHandler
        handler.processNode(this, fullText, node)
    }

    /**
     * Expects a frame on the stack. It pops the top frame, builds a parent from those children,
     * and adds the parent to the frame below, or to a new frame if none is left.
     */
    fun applyToPopped(operation: (List<JsonObject>) -> JsonObject) {
        val node = nodeStack.pop()
        addNode(operation(node))
    }


    /**
     * If the mark's spec is bold, it replaces any open mark of its type. If the spec is italic,
     * the mark may nest on top of open ones. Any other mark fails while one of its type is still
     * open.
     */
    fun openMark(mark: JsonObject) {
        openMarks.getOrPut(mark.type) { mutableListOf<JsonObject>() }.also { list ->
            with(getMarkSpec(mark)) {
                when {
                    bold -> list.clear()
                    !italic && list.isNotEmpty() -> error("different mark of type '${mark.type}' is opened while previous one is not closed")
                }
            }
        }.add(mark)
    }

    /**
     * Closing a type that has nothing open fails only for code marks and is ignored otherwise.
     */
    fun closeMark(mark: JsonObject) {
        val list = openMarks[mark.type]
        when {
            list == null || list.isEmpty() -> {
                if (getMarkSpec(mark).code) {
                    error("${mark.type} was not opened")
                }
            }
            else -> list.removeLast()
        }
        // An emptied list is removed so lastOpenMarks never calls last() on an empty list.
        if (list != null && list.isEmpty()) {
            openMarks.remove(mark.type)
        }
    }

    fun lastOpenMarks(): List<JsonObject> = when {
        openMarks.isEmpty() -> emptyList()
        else -> openMarks.values.map { it.last() }
    }

    /**
     * Empty text nodes are dropped. A text node that follows a text node with matching marks is
     * merged into it. When the stack has no frame, the node starts a new one.
     */
    fun addNode(node: JsonObject) {
        if (node.isTextNode && node.text.isEmpty()) {
            if (markdownLogger.isDebugEnabled) {
                markdownLogger.debug("ignore empty text node")
            }
            return
        }
        if (nodeStack.isNotEmpty()) {
            val lastFrame = nodeStack.peek()
            if (lastFrame.isNotEmpty() && node.isTextNode) {
                val lastNode = lastFrame.last()
                if (lastNode.isTextNode) {
                    // Sorting makes the pairwise check below independent of mark order.
                    val lastNodeMarks = lastNode.marks.map { it.asObject() }.sortRichTextMarks()
                    val nodeMarks = node.marks.map { it.asObject() }.sortRichTextMarks()
                    var i = 0
                    var j = 0
                    var error: RtConversionResult? = null
                    while (true) {
                        val lastNodeMark = lastNodeMarks.getOrNull(i)
                        val nodeMark = nodeMarks.getOrNull(j)
                        if (lastNodeMark == null && nodeMark == null) {
                            error = RtConversionResult.Success.defaultResult
                            break
                        }
                        // A null on one side means one list is longer. Only equal length, equal
                        // types and unchanged attributes at every position count as a match.
                        if (lastNodeMark?.let { it.type } != nodeMark?.let { it.type }) {
                            error = RtConversionResult.Failure(when {
                                lastNodeMark != null && nodeMark != null -> "STRUCTURE_DIFFERS: marks of different types '${lastNodeMark.type}' and '${nodeMark.type}' on same position"
                                else -> "STRUCTURE_DIFFERS: marks mismatch"
                            })
                            break
                        }
                        lastNodeMark!!
                        nodeMark!!
                        val attrs1 = lastNodeMark.getAttrs()
                        val attrs2 = nodeMark.getAttrs()
                        if (findChangedAttrs(lastNodeMark.type, attrs1, attrs2).isNotEmpty()) {
                            error = RtConversionResult.Failure("STRUCTURE_DIFFERS: attributes for mark '${lastNodeMark.type}' differ")
                            break
                        }
                        i++
                        j++
                    }
                    // On a match, the last text node is replaced by one holding both texts, so
                    // "ab" followed by "c" gives "abc". Any mismatch keeps them as separate nodes.
                    if (error == RtConversionResult.Success.defaultResult) {
                        val lastIndex = lastFrame.lastIndex
                        lastFrame[lastIndex] = createTextNode(
                            node.marks.map { it.asObject() },
                            lastNode.text + node.text,
                            false
                        )
                        return
                    }
                }
            }
            lastFrame.add(node)
        } else {
            nodeStack.push(mutableListOf(node))
        }
    }

    /**
     * Each newline adds a soft_break that carries the current marks. For example, "a\nb" yields
     * text a, a break, and text b. "a\n" yields only text a and a break, because addNode drops the
     * empty piece.
     */
    fun visitText(node: ASTNode) {
        node.getNodeText(fullText).split('\n').forEachIndexed { i, text ->
            if (i != 0) {
                addNode(buildNode(PC_BREAK, marks = lastOpenMarks()))
            }
            addNode(createTextNode(lastOpenMarks(), text, true))
        }
    }
}
