/*
 * Forwards awaitApplicationState to the remote FtsInternalToolsService through the given
 * ApiService, sending a JSON body whose awaitFtsDataIndexed field is always false.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.FtsInternalToolsService
import circlet.platform.client.ApiService

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantBackticks")
internal class FtsInternalToolsServiceProxy(val service: ApiService) : FtsInternalToolsService {
    override suspend fun awaitApplicationState() {
        val request_ = JsonRequestWrapper.addFieldsObjectAndWrap {
            // The field is fixed at false, and the method takes no parameters, so callers cannot
            // set it.
            this.addBooleanField("awaitFtsDataIndexed", false)
        }
        return ApiService.callDefaults(
            service,
            "FtsInternalToolsService",
            "awaitApplicationState",
            request_,
            true
        )
    }
}
