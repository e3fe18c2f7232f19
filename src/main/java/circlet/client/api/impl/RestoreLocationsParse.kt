/*
 * Response callback for restoreLocationsRequest, parsing the returned JSON as a list of
 * TD_Location references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun restoreLocationsParse(nodeElement: JsonElement, context: CallContext): Any? {
    return parseRefList<TD_Location>(nodeElement, context, "TD_Location")
}
