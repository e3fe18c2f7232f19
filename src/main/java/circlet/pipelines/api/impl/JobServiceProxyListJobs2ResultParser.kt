/*
 * Adapts parseListJobs2Response to the outParser shape that callRSocket expects.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun JobServiceProxy.listJobs2ResultParser(it: JsonElement, context: CallContext): Any? =
     parseListJobs2Response(it, context)
