package circlet.collab.model

import runtime.json.JsonObject

interface MarkToMarkdownConverter {
    /**
     * Both methods return the Markdown text for the marked node at index i: prefix opens the mark,
     * postfix closes it.
     */
    fun postfix(visitor: RichTextToMarkdownVisitor, mark: JsonObject, siblings: List<NodeWithSanitizedMarks>, i: Int): String
    fun prefix(
        visitor: RichTextToMarkdownVisitor,
        mark: JsonObject,
        siblings: ArrayList<NodeWithSanitizedMarks>,
        i: Int
    ): String
}
