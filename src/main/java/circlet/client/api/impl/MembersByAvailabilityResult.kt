/*
 * Requests members grouped by availability, either for a project through the proxy extension or
 * for a team through a callable class. Both paths check an API flag, build a JSON object with
 * batchInfo, a project or teamId, an optional type and a date, and then call a
 * getMembersByAvailability endpoint. The extension writes through JsonObjectWrapper's builder
 * lambda, while the class assembles a Jackson ObjectNode by hand and wraps it only after every
 * field is set.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.MemberAvailabilityType
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.KotlinXDate
import circlet.platform.api.unwrapDate
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TeamDirectory
import circlet.platform.api.formatDate
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProjectsProxy.membersByAvailabilityResult(
    date: KotlinXDate?,
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?,
    type: MemberAvailabilityType?
): Any? {
    requireApiFlag(Projects.Flags.BatchProjectMembersByAvailability, apiService)
    val jsonRequest = JsonObjectWrapper { jsonBuilderContext ->
        jsonBuilderContext.field("batchInfo") { context -> context.addObject { if (batchInfo != null) writeBatchInfo(batchInfo, it, apiService.serializationRegistry) } }
        jsonBuilderContext.field("project") { context -> context.addObject { if (project != null) serializeProjectIdentifier(project, it, apiService.serializationRegistry) } }
        // The type is sent by its enum name.
        jsonBuilderContext.field("type") { context -> if (type != null) context.addString(type.name) }
        jsonBuilderContext.addDate(unwrapDate(date), "date")
    }
    return apiService.callNotNull("Projects", "getMembersByAvailability", jsonRequest, true, null, ::membersByAvailabilityElement)
}

/**
 * Holds the team query as constructor arguments and runs it when invoked as a suspend function.
 */
internal class MembersByAvailabilityResult(
    private val proxy: TeamDirectoryProxy,
    private val teamId: String?,
    private val date: KotlinXDate?,
    private val batchInfo: BatchInfo?,
    private val memberType: MemberAvailabilityType?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Unlike the project path, this flag check passes null instead of an API service.
        requireApiFlag(TeamDirectory.Flags.BatchTeamMembersByAvailability, null)
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val context = JsonBuilderContext(objectNode, factory, objectMapper)
        // batchInfo is built in its own node with the field context's factory and mapper, and is
        // handed to the field's sink only after it is filled, so it lands under batchInfo.
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        // A missing batch info leaves the object empty.
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoBuilder, apiService.serializationRegistry)
        }
        batchInfoContext.sink.invoke(batchInfoNode)
        context.putString("teamId", teamId)
        context.field("type")
        // A missing availability type adds no value under "type".
        if (memberType != null) {
            context.putString("type", memberType.name)
        }
        // The date is formatted before being stored under date.
        context.putValue(formatDate(date), "date")
        val wrapper = JsonObjectWrapper(objectNode)
        // The reply is decoded by MembersByAvailabilityElementLambda rather than by a function
        // reference.
        val result = apiService.callNotNull( "TeamDirectory", "getMembersByAvailability",
            wrapper, true, null, MembersByAvailabilityElementLambda()
        )
        // The result of the call is returned to the caller.
        return result
    }
}
