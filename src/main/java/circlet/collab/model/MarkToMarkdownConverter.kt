package circlet.collab.model

import runtime.json.JsonObject

abstract class MarkToMarkdownConverter {
    /**
     * Both methods return the Markdown text for the marked node at index i.
     */
    abstract fun convertMarked(visitor: RichTextToMarkdownVisitor, json: JsonObject, marks: List<NodeWithSanitizedMarks>, i: Int): String
    abstract fun convertMarkedList(
        visitor: RichTextToMarkdownVisitor,
        json: JsonObject,
        decoratedList: ArrayList<NodeWithSanitizedMarks>,
        i: Int
    ): String
}
