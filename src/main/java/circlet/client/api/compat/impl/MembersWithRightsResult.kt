/*
 * Builds the JSON request for the Projects service's membersWithRights method and sends it through
 * ApiService when invoked, turning the reply into a members batch with parseMembersBatch. The
 * constructor only stores arguments, and invoke writes batchInfo, project, rightCodes, term and
 * meOnTop into one root object, in that order, before the call.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseMembersBatch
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

/**
 * Being a suspend () -> Any?, the prepared request can be passed around as a function value and
 * run later; each run builds a fresh tree.
 */
internal class MembersWithRightsResult(
    private val proxy : ProjectsCompatProxy,
    private val term: String,
    private val meOnTop: Boolean,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val rightCodes: List<String>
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
        // The empty object goes under "batchInfo" only after the null check, so a request that is
        // sent carries batchInfo as {}.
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
        // The array is attached to the root before it is filled, and strings added afterwards
        // still show up because the node is shared; an empty list sends [].
        builder.sink.replace("rightCodes", rightCodesArray)
        val rightCodesBuilder = JsonArrayBuilderContext(rightCodesArray, builder.factory, builder.mapper)
        rightCodes.forEach {
            rightCodesBuilder.addString(it)
        }
        builder.putString("term", term)
        // putBoolean takes the value before the key.
        builder.putBoolean(meOnTop, "meOnTop")
        val request = JsonObjectWrapper(root)
        // autofixErrors is passed as true, and the parser lambda hands both the reply and the call
        // context to parseMembersBatch.
        return ApiService.callNotNullDefaults(proxy.api, "Projects", "membersWithRights", request, autofixErrors = true,
            parser = { dto, ctx -> parseMembersBatch(dto, ctx) })
    }
}
