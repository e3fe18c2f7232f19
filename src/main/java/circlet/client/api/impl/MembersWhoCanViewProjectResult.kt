package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.ProjectIdentifier
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

internal suspend fun ProjectsProxy.membersWhoCanViewProjectResult(
    term: String,
    meOnTop: Boolean,
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?
): Any? {
    // Unlike the availability calls, no API flag is checked before this request.
    val jsonRequest = JsonObjectWrapper { jsonBuilderContext: JsonBuilderContext ->
        jsonBuilderContext.field("batchInfo") { context -> context.addObject { if (batchInfo != null) writeBatchInfo(batchInfo, it, apiService.serializationRegistry) } }
        // A null batchInfo or project still writes an empty object under its key.
        jsonBuilderContext.field("project") { context -> context.addObject { if (project != null) serializeProjectIdentifier(project, it, apiService.serializationRegistry) } }
        jsonBuilderContext.putString("term", term)
        // addBooleanField takes the value first and the name second, the reverse of addString.
        jsonBuilderContext.addBooleanField(meOnTop, "meOnTop")
    }
    return apiService.callNotNullDefaults("Projects", "getMembersWhoCanViewProject", jsonRequest, isBatch = true, decoder = ::membersWhoCanViewProjectElement)
}
