/*
 * Reads the exists reply as a nullable boolean taken from the JSON element.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseExistsElement(args: JsonElement, scope: CallContext): Boolean? {
    return JsonRequestWrapper.getBooleanValue(args)
}
