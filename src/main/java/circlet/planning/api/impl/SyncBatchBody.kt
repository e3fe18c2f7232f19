/*
 * Sends the getSyncBatch request to Issues and returns the result that syncBatchParser makes of
 * the reply. The body always has batchInfo and project fields, and each is left empty when its
 * argument is null.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.buildJsonObjectWrapper

internal suspend fun syncBatchBody(proxy: IssuesProxy, batchInfo: SyncBatchInfo?, projectIdentifier: ProjectIdentifier?): Any? {
    // Checks the SyncApi flag on the service before the request body is built.
    requireApiFlag(Issues.Flags.SyncApi, proxy.service)
    return proxy.service.callNotNullDefaults("Issues", "getSyncBatch", buildJsonObjectWrapper {
        field("batchInfo") {
            if (batchInfo != null) {
                // Writes the simple class name under className; the !! throws if the class has no
                // simple name.
                put("className", batchInfo::class.simpleName!!)
                when (batchInfo) {
                    is SyncBatchInfo.SinceEtag -> {
                        this.addInt(0, "batchSize")
                        put("etag", null)
                    }
                }
            }
        }
        // Unlike the quick-filters body, the project field is written even when projectIdentifier
        // is null.
        field("project") {
            if (projectIdentifier != null) {
                writeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
            }
        }
    }, true, ::syncBatchParser)
}
