/*
 * Ignores both the JSON element and the call context and always returns a new
 * DummyContentChangeDetails without reading any field.
 */
package circlet.client.api.impl

import circlet.client.api.DummyContentChangeDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_DummyContentChangeDetails(reader: JsonElement, context: CallContext): DummyContentChangeDetails {
    return DummyContentChangeDetails()
}
