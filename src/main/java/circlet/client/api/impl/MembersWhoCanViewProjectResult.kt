/*
 * Fetches the members who can view a project, with an optional search term and batch info. It
 * builds a JSON object with batchInfo, project, term and meOnTop, calls
 * Projects.getMembersWhoCanViewProject, and decodes the reply via membersWhoCanViewProjectElement.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.ProjectIdentifier
import runtime.batch.BatchInfo
import runtime.json.jsonObject

internal suspend fun ProjectsProxy.membersWhoCanViewProjectResult(
    term: String?,
    meOnTop: Boolean,
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?
): Any? {
    val jsonRequest = jsonObject {
        // A null batchInfo or project still sends an empty object.
        putObject("batchInfo") { if (batchInfo != null) writeBatchInfo(batchInfo, this, apiService.serializationRegistry) }
        putObject("project") { if (project != null) serializeProjectIdentifier(project, this, apiService.serializationRegistry) }
        putString("term", term)
        // putBoolean takes the value first and the name second, the reverse of putString.
        putBoolean(meOnTop, "meOnTop")
    }
    return apiService.callNotNull("Projects", "getMembersWhoCanViewProject", jsonRequest, true, null, ::membersWhoCanViewProjectElement)
}
