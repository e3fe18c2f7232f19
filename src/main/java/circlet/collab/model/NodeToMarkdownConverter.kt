/*
 * Contract for writing one JSON node through the Markdown visitor, given its nesting depth and an
 * optional parent.
 */
package circlet.collab.model

import runtime.json.JsonObject

interface NodeToMarkdownConverter {
    fun convert(to : RichTextToMarkdownVisitor, node : JsonObject, depth : Int, parent : JsonObject?)
}
