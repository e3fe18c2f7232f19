/*
 * Sends a request that changes a review's merge options as the CodeReviewService
 * "alterSafeMergeOptions" call, inside the proxy's decorator. The body is one JSON object with
 * "project", "mergeRequestId" and "mergeOptions" members. Each member is built the same way:
 * reserve a slot on the root builder, fill a fresh object node through its own builder, then hand
 * the node back. The first two nodes go through their slot's sink directly, while the last is
 * passed to JsonRequestWrapper together with root.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeMergeSelectOptions
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

suspend fun CodeReviewServiceProxy.alterSafeMergeOptions(
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?,
    mergeOptions: MergeSelectOptions?
) {
    return decorator.decorate {
        val factory: JsonNodeFactory = objectMapper.getNodeFactory()
        val root: ObjectNode = ObjectNode(factory)
        val builder: JsonBuilderContext = JsonBuilderContext(root, factory, objectMapper)
        val projectValue: JsonValueBuilderContext = builder.addValue("project")
        val projectFactory: JsonNodeFactory = projectValue.nodeFactory
        val projectNode: ObjectNode = ObjectNode(projectFactory)
        val projectBuilder: JsonBuilderContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)

        // When project is null the "project" member is still written, as an empty object.
        if (project != null) {
            serializeProjectIdentifier(project, projectBuilder, apiService.serializationRegistry)
        }

        projectValue.sink(projectNode)
        // The reviewId parameter is written under the key "mergeRequestId"; a null reviewId leaves
        // that member as an empty object.
        val reviewIdValue: JsonValueBuilderContext = builder.addValue("mergeRequestId")
        val reviewIdFactory: JsonNodeFactory = reviewIdValue.nodeFactory
        val reviewIdNode: ObjectNode = ObjectNode(reviewIdFactory)
        val reviewIdBuilder: JsonBuilderContext = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)

        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdBuilder, apiService.serializationRegistry)
        }

        reviewIdValue.sink(reviewIdNode)
        val mergeOptionsValue: JsonValueBuilderContext = builder.addValue("mergeOptions")
        val mergeOptionsFactory: JsonNodeFactory = mergeOptionsValue.nodeFactory
        val mergeOptionsNode: ObjectNode = ObjectNode(mergeOptionsFactory)
        val mergeOptionsBuilder: JsonBuilderContext = JsonBuilderContext(mergeOptionsNode, mergeOptionsFactory, mergeOptionsValue.mapper)

        // A null mergeOptions likewise yields an empty "mergeOptions" object; all three members
        // use the serialization registry from apiService.
        if (mergeOptions != null) {
            serializeMergeSelectOptions(mergeOptions, mergeOptionsBuilder, apiService.serializationRegistry)
        }

        // Stores the merge options node into the root object and wraps the root for the request.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(mergeOptionsValue.sink, mergeOptionsNode, root)
        val service: ApiService = apiService
        ApiService.callDefaults(service, "CodeReviewService", "alterSafeMergeOptions", wrapper, true)
        Unit
    }
}
