/*
 * Delegates the decoding of a getAppsPaged response to parseApplicationsBatch and returns the
 * batch it builds.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal suspend fun parseAppsPagedResponse(result: JsonElement, context: CallContext): Batch<Application> {
    val returnValue = parseApplicationsBatch(result, context)
    return returnValue
}
