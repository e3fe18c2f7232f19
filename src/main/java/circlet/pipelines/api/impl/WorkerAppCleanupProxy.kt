/*
 * Forwards WorkerAppCleanup calls to the remote API through ApiService, naming the service and
 * method as strings and sending the arguments as a JSON object. Each method leaves a null argument
 * out of that object and reads the reply as a plain text value.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.internal.WorkerAppCleanup
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.asValue
import runtime.json.buildJsonObject

internal class WorkerAppCleanupProxy : WorkerAppCleanup {
    override suspend fun cleanup(numberOfWorkers: Int?): String {
        return ApiService.callNotNullDefaults(null, "WorkerAppCleanup", "cleanup", JsonObjectWrapper(buildJsonObject {
            // A null count leaves the object empty, so no numberOfWorkers key is sent at all.
            if (numberOfWorkers != null) {
                putValue(numberOfWorkers, "numberOfWorkers")
            }
        })
            , true) { rc, _ -> rc.asValue().asText() }
    }
    override suspend fun cleanupPermRoles(limit: Int?): String {
        return ApiService.callNotNullDefaults(null, "WorkerAppCleanup", "cleanupPermRoles", JsonObjectWrapper(buildJsonObject {
            if (limit != null) {
                putValue(limit, "limit")
            }
        })
            , true) { rc, _ -> rc.asValue().asText() }
    }
}
