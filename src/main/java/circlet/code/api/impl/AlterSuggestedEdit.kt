/*
 * Sends an edit to a suggested-edit discussion as the CodeReviewService "alterSuggestedEdit" call,
 * inside the proxy's decorator. The body is one JSON object with "project", "discussionId",
 * "text", "attachments" and "snippetContent" members. Object-valued members are built in a fresh
 * node and handed to a slot created on the root builder. Strings are added directly, and the
 * attachment list goes into an array node that is linked into root before it is filled.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeAttachment
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Attachment
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.KOption
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

suspend fun CodeReviewServiceProxy.alterSuggestedEdit(
    discussionId: String,
    text: String,
    schemaProjectId: ProjectIdentifier?,
    attachments: List<Attachment>,
    snippetContent: KOption<String>?
) {
    return decorator.decorate {
        val factory: JsonNodeFactory = objectMapper.getNodeFactory()
        val root: ObjectNode = ObjectNode(factory)
        val builder: JsonBuilderContext = JsonBuilderContext(root, factory, objectMapper)
        // The schemaProjectId parameter is written under the key "project"; if it is null, the
        // member is an empty object.
        val projectValue: JsonValueBuilderContext = builder.addValue("project")
        val projectFactory: JsonNodeFactory = projectValue.nodeFactory
        val projectNode: ObjectNode = ObjectNode(projectFactory)
        val projectBuilder: JsonBuilderContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)

        if (schemaProjectId != null) {
            serializeProjectIdentifier(schemaProjectId, projectBuilder, apiService.serializationRegistry)
        }

        projectValue.sink(projectNode)
        // discussionId and text are non-null parameters, so they are added as plain strings with
        // no null check.
        builder.addString("discussionId", discussionId)
        builder.addString("text", text)
        val attachmentsFactory: JsonNodeFactory = builder.nodeFactory
        val attachmentsNode: ArrayNode = ArrayNode(attachmentsFactory)
        // Because the array is linked into root before any element is added, an empty attachments
        // list sends an empty array. Each attachment then gets its own slot and object node,
        // filled by serializeAttachment, in list order.
        root.set<JsonNode>("attachments", attachmentsNode)
        val attachmentsBuilder = JsonArrayBuilderContext(attachmentsNode, attachmentsFactory, builder.mapper)

        for (element: Attachment in attachments) {
            val elem: JsonValueBuilderContext = attachmentsBuilder.addValue()
            val elemFactory: JsonNodeFactory = elem.nodeFactory
            val elemNode: ObjectNode = ObjectNode(elemFactory)
            val elemBuilder = JsonBuilderContext(elemNode, elemFactory, elem.mapper)
            serializeAttachment(element, elemBuilder, apiService.serializationRegistry)
            elem.sink(elemNode)
        }

        // snippetContent is built last, and its node is not sunk here but passed to the wrapper
        // builder below.
        val snippetValue: JsonValueBuilderContext = builder.addValue("snippetContent")
        val snippetFactory: JsonNodeFactory = snippetValue.nodeFactory
        val snippetNode: ObjectNode = ObjectNode(snippetFactory)
        val snippetBuilder: JsonBuilderContext = JsonBuilderContext(snippetNode, snippetFactory, snippetValue.mapper)

        // A null snippetContent leaves "snippetContent" as an empty object; a non-null KOption is
        // serialized by writeOption.
        if (snippetContent != null) {
            writeOption(snippetContent, snippetBuilder, apiService.serializationRegistry)
        }

        // Stores the snippet node into the root object and wraps the root for the request.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(snippetValue.sink, snippetNode, root)
        val service: ApiService = apiService
        ApiService.callDefaults(service, "CodeReviewService", "alterSuggestedEdit", wrapper, true)
        Unit
    }
}
