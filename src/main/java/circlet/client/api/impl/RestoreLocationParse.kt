/*
 * Response callback for restoreLocationRequest, delegating the returned JSON to parseLocationRef.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun restoreLocationParse(nodeElement: JsonElement, context: CallContext): Any? {
    return parseLocationRef(nodeElement, context)
}
