/*
 * Fetches member availability statistics from the TeamDirectory "getMembersAvailabilityStats"
 * call. It first calls requireApiFlag for the TeamMemberAvailabilityStats flag against the proxy's
 * service. It then builds a body holding only the non-null optional fields and passes it to
 * ApiService.callNotNullDefaults. GetMembersAvailabilityStatsResultElement turns the reply into
 * the returned list.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.TeamDirectory
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonDate
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetMembersAvailabilityStatsResult(
    private val proxy: TeamDirectoryProxy,
    private val date: KotlinXDate?,
    private val teamIds: List<String>?
) : suspend () -> List<*> {
    override suspend fun invoke(): List<*> {
        // The flag check runs before any JSON is built, so it applies to every call, including the
        // no-argument one.
        requireApiFlag(TeamDirectory.Flags.TeamMemberAvailabilityStats, proxy.service)
        val result = JsonNodeFactory(false)
        val root = ObjectNode(result)
        val localContext = JsonBuilderContext(root, result, objectMapper)
        localContext.apply {
            if (teamIds != null) {
                // The array is created unattached and then put under "teamIds" with replace. An
                // empty list still sends "teamIds": [].
                val node = CommonHelpers.newArrayNode(factory, factory)
                objectNode.replace("teamIds", node)
                val context = JsonArrayBuilderContext(node, factory, mapper)
                // teamIds and, below, date are optional; a null value is left out of the body,
                // so the no-argument GetMembersAvailabilityStats call sends neither field.
                val itr = teamIds.iterator()
                while (itr.hasNext()) context.addString(itr.next())
            }
        }
        // Because this is written after teamIds, the body's keys come in the order teamIds, then
        // date.
        date?.let { localContext.putValue("date", it.toJsonDate()) }
        // The arguments are, in order, the service, service id, function name, body, a true
        // read-only flag and the result reader.
        return ApiService.callNotNullDefaults(
            proxy.service,
            "TeamDirectory",
            "getMembersAvailabilityStats",
            JsonObjectWrapper(root),
            true,
            GetMembersAvailabilityStatsResultElement()
        )
    }

}
