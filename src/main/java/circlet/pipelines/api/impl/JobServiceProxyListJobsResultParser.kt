/*
 * Adapts parseListJobsResponse to the outParser shape used by the listJobs call.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun JobServiceProxy.listJobsResultParser(it: JsonElement, context: CallContext): Any? =
     parseListJobsResponse(it, context)
