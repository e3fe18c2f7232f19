/*
 * Prepares the Projects service's projectMembers request from search arguments and, when invoked,
 * sends it through ApiService, handing the reply to a ProjectMembersResultParser. The body has the
 * same keys as MembersWithRightsResult, built in the same order, except that rightCodes may be
 * null here.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectMembersResult(
    private val proxy : ProjectsCompatProxy,
    private val term: String,
    private val meOnTop: Boolean,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val rightCodes: List<String>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        val batchInfoValue = builder.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.nodeFactory)
        JsonBuilderContext(batchInfoNode, batchInfoValue.nodeFactory, batchInfoValue.mapper)
        if (batchInfo != null) {
            // a non-null BatchInfo cannot be serialized here
            throw NullPointerException()
        }
        // A request that gets past the null check carries batchInfo as an empty object, and the
        // same holds for project below.
        batchInfoValue.consumer(batchInfoNode)
        val projectValue = builder.field("project")
        val projectNode = ObjectNode(projectValue.nodeFactory)
        JsonBuilderContext(projectNode, projectValue.nodeFactory, projectValue.mapper)
        if (project != null) {
            // a non-null ProjectIdentifier cannot be serialized here
            throw NullPointerException()
        }
        projectValue.consumer(projectNode)
        val rightCodesArray = ArrayNode(builder.factory)
        builder.sink.replace("rightCodes", rightCodesArray)
        val rightCodesBuilder = JsonArrayBuilderContext(rightCodesArray, builder.factory, builder.mapper)
        // The array was attached before this optional loop, so a null rightCodes still sends
        // "rightCodes": [], exactly as an empty list does; only a list such as ["a","b"] adds
        // entries.
        rightCodes?.forEach {
            rightCodesBuilder.addString(it)
        }
        builder.putString("term", term)
        builder.putBoolean(meOnTop, "meOnTop")
        val request = JsonObjectWrapper(root)
        // The parser is a ProjectMembersResultParser object rather than a lambda, and it ends in
        // the same parseMembersBatch that MembersWithRightsResult uses.
        return ApiService.callNotNullDefaults(proxy.api, "Projects", "projectMembers", request, true,
            ProjectMembersResultParser())
    }
}
