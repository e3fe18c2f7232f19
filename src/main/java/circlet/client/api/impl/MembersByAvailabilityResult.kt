package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.KotlinXDate
import circlet.platform.api.unwrapDate
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper

internal suspend fun ProjectsProxy.membersByAvailabilityResult(
    date: KotlinXDate?,
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?,
    type: MemberAvailabilityType?
): Any? {
    requireApiFlag(Projects.Flags.BatchProjectMembersByAvailability, apiService)
    val jsonRequest = JsonObjectWrapper { jsonBuilderContext ->
        jsonBuilderContext.field("batchInfo") { context -> context.addObject { if (batchInfo != null) serializeBatchInfo(batchInfo, it, apiService.serializationRegistry) } }
        // A null project still writes "project" as an empty object, so the key is always present.
        jsonBuilderContext.field("project") { context -> context.addObject { if (project != null) serializeProjectIdentifier(project, it, apiService.serializationRegistry) } }
        // Unlike the object fields above, a null type adds no value under "type".
        jsonBuilderContext.field("type") { context -> if (type != null) context.addString(type.name) }
        // The date is always added, even though it may be null here.
        jsonBuilderContext.addDate(unwrapDate(date), "date")
    }
    // Sent as a batch call; membersByAvailabilityElement turns the response into a Batch.
    return apiService.callNotNullDefaults("Projects", "getMembersByAvailability", jsonRequest, isBatch = true, decoder = ::membersByAvailabilityElement)
}
