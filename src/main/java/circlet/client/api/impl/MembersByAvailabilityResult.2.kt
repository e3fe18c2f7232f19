package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.MemberAvailabilityType
import circlet.client.api.TeamDirectory
import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatDate
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MembersByAvailabilityResult(
    private val proxy: TeamDirectoryProxy,
    private val teamId: String?,
    private val date: KotlinXDate?,
    private val batchInfo: BatchInfo?,
    private val memberType: MemberAvailabilityType?
) : suspend () -> Any? {

    /**
     * Fails before any request unless the batch members-by-availability API flag is set.
     */
    override suspend fun invoke(): Any? {
        requireApiFlag(TeamDirectory.Flags.BatchTeamMembersByAvailability, null)
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val context = JsonBuilderContext(objectNode, factory, objectMapper)
        val batchInfoContext = context.valueBuilder("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = d_2.l(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.objectMapper)
        // Only a missing batch info can be written here.
        if (batchInfo != null) {
            throw NullPointerException()
        }
        batchInfoContext.valueSetter.invoke(batchInfoNode)
        // The team id, batch info, type and formatted date are written into one JSON object that
        // becomes the request body.
        context.putString("teamId", teamId)
        context.valueBuilder("type")
        // Only a missing availability type can be written here.
        if (memberType != null) {
            throw NullPointerException()
        }
        context.putValue(formatDate(date), "date")
        val wrapper = JsonObjectWrapper(objectNode)
        ApiService.callNotNullDefaults(
            null, "TeamDirectory", "getMembersByAvailability",
            wrapper, true, MembersByAvailabilityElementLambda()
        )
        // The result of the call is not used, so this step always ends by throwing.
        throw NullPointerException()
    }
}
