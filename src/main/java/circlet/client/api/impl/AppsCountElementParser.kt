/*
 * Reads the JSON element returned by getAppsCount as a single value and converts it to an Int.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue

internal suspend fun parseAppsCountResponse(result: JsonElement, context: CallContext): Int {
    val array = result.asValue()
    return array.asInt()
}
