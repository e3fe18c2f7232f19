/*
 * Prepares and sends the Projects service's participationMembersWithRights request, and parses the
 * reply with parseParticipationMembersBatch. It follows the same steps as MembersWithRightsResult,
 * writing batchInfo, project, rightCodes, term and meOnTop into one root object, then adds a
 * suggestedProfiles array after them. All of it is built inside invoke, and the constructor only
 * stores arguments.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ProfileIdentifier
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
 * Holds the same arguments as MembersWithRightsResult plus the profiles to suggest; invoking it
 * starts the remote call.
 */
internal class ParticipationMembersWithRightsResult(
    private val proxy : ProjectsCompatProxy,
    private val term: String,
    private val meOnTop: Boolean,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val rightCodes: List<String>,
    private val suggestedProfiles: List<ProfileIdentifier>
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
        // batchInfo and project are written as empty objects, each attached only after its null
        // check passes.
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
        // Attaching rightCodes before the loop lets the shared ArrayNode fill in place; an empty
        // list sends [].
        builder.sink.replace("rightCodes", rightCodesArray)
        val rightCodesBuilder = JsonArrayBuilderContext(rightCodesArray, builder.factory, builder.mapper)
        rightCodes.forEach {
            rightCodesBuilder.addString(it)
        }
        builder.putString("term", term)
        builder.putBoolean(meOnTop, "meOnTop")
        val profilesArray = ArrayNode(builder.factory)
        // suggestedProfiles is also attached before its loop, so an empty list leaves [] in the
        // body and control goes straight on to the call.
        builder.sink.replace("suggestedProfiles", profilesArray)
        val profilesBuilder = JsonArrayBuilderContext(profilesArray, builder.factory, builder.mapper)
        suggestedProfiles.forEach { _ ->
            val profileValue = profilesBuilder.newElement()
            val profileNode = ObjectNode(profileValue.factory)
            JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            // a ProfileIdentifier cannot be serialized here
            throw NullPointerException()
        }
        val request = JsonObjectWrapper(root)
        // Unlike the other two member queries, this reply goes to parseParticipationMembersBatch;
        // autofixErrors is passed as true.
        return ApiService.callNotNullDefaults(proxy.api, "Projects", "participationMembersWithRights", request,
            autofixErrors = true, parser = { dto, ctx -> parseParticipationMembersBatch(dto, ctx) })
    }
}
