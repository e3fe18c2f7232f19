/*
 * Reads the projectKeyExists reply as a Boolean through JsonRequestWrapper, the same way
 * projectExistsResultParser does.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun projectKeyExistsResultParser(jsonElement: JsonElement, context: CallContext): Any? {
    return JsonRequestWrapper.getBooleanValue(jsonElement)
}
