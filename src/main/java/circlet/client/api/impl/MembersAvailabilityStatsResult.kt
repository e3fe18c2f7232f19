/*
 * Fetches member availability stats for one date across a list of projects. It checks the API flag
 * first, builds a JSON body holding a projects array and a date, then calls
 * Projects.getMembersAvailabilityStats and decodes the reply with membersAvailabilityStatsElement.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.KotlinXDate
import circlet.platform.api.unwrapDate
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonObjectWrapper

internal suspend fun ProjectsProxy.membersAvailabilityStatsResult(
    date: KotlinXDate,
    projects: List<ProjectIdentifier>
): Any? {
    requireApiFlag(Projects.Flags.ProjectMemberAvailabilityStats, apiService)
    val jsonRequest = JsonObjectWrapper { jsonBuilderContext ->
        jsonBuilderContext.field("projects") { context ->
            context.addArray {
                // An empty list still sends an empty projects array.
                for (project in projects) {
                    it.addObject { serializeProjectIdentifier(project, it, apiService.serializationRegistry) }
                }
            }
        }
        jsonBuilderContext.addDate(unwrapDate(date), "date")
    }
    return apiService.callNotNull("Projects", "getMembersAvailabilityStats", jsonRequest, true, null, ::membersAvailabilityStatsElement)
}
