/*
 * Builds the JSON body for the Blogs service's publish call from a required title and optional
 * body text, rich-text content, location and team id lists and a calendar event, then parses the
 * reply with the context-aware parser. Each optional argument adds its field only when it is
 * non-null, so absent values are left out rather than sent as nulls. Nested objects are filled in
 * a separate node and then sunk into the placeholder made by addObject.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.BlogCalendarEvent
import circlet.client.api.Documents
import circlet.client.api.TextDocumentContent
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class PublishRequest(
    private val owner: BlogsProxy,
    private val title: String,
    private val body: String?,
    private val textContent: TextDocumentContent?,
    private val locations: List<String>?,
    private val teams: List<String>?,
    private val event2: BlogCalendarEvent?
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        with(JsonBuilderContext(node, factory, objectMapper)) {
            addString("title", title)
            body?.let { addString("content", it) }
            textContent?.let {
                // Document content is only sent after the rich-text documents flag has been resolved
                requireApiFlag(Documents.Flags.RichTextDocuments, owner.service)
                val docContent = addObject("docContent")
                // appendTextContent writes into a detached node built on the placeholder's own
                // factory and mapper, and sink then attaches it, so the node must be complete
                // before sink runs.
                val docContentNode = ObjectNode(docContent.nodeFactory)
                appendTextContent(it, JsonBuilderContext(docContentNode, docContent.nodeFactory, docContent.mapper), owner.service.serializers)
                docContent.sink(docContentNode)
            }
            locations?.let {
                // The empty array is put under locations before it is filled in place, so an empty
                // list still sends an empty array rather than leaving the field out.
                val locationsNode = ArrayNode(nodeFactory)
                objectNode.replace("locations", locationsNode)
                with(JsonArrayBuilderContext(locationsNode, nodeFactory, mapper)) {
                    it.forEach {
                        add(it)
                    }
                }
            }
            teams?.let {
                val teamsNode = ArrayNode(nodeFactory)
                objectNode.replace("teams", teamsNode)
                with(JsonArrayBuilderContext(teamsNode, nodeFactory, mapper)) {
                    it.forEach {
                        add(it)
                    }
                }
            }
            // The constructor property is event2, but the JSON key it is written under is event.
            event2?.let {
                val eventValue = addObject("event")
                val eventNode = ObjectNode(eventValue.nodeFactory)
                appendEvent(it, JsonBuilderContext(eventNode, eventValue.nodeFactory, eventValue.mapper), owner.service.serializers)
                eventValue.sink(eventNode)
            }
        }
        return owner.service.callNotNullDefaults("Blogs", "publish", JsonObjectWrapper(node), true) { element, context ->
            element.parseWithContext(context)
        }
    }

}
